/*
 * Four granularity levels, declared from BLOCK down to NONE.
 */
package app.ui;

public enum TextGranularity {
    BLOCK,
    LINE,
    WORD,
    NONE
}
