/*
 * Ordered set of states a word can be in, from NEW to IGNORED.
 */
package app.ui;

public enum WordStatus {
    NEW,
    TRACKED,
    LEARNING,
    KNOWN,
    IGNORED
}
