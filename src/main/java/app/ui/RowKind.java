/*
 * Three constants, HEAD, FOOT and GROUP, naming kinds of rows, with no data of their own.
 */
package app.ui;

public enum RowKind {
    HEAD,
    FOOT,
    GROUP
}
