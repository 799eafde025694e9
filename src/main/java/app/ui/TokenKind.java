/*
 * Three token categories; their declaration order fixes their ordinal values.
 */
package app.ui;

public enum TokenKind {
    WORD,
    SERVICE,
    NAME;
}
