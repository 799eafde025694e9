/*
 * Lists the three display modes BIG, SCAN and PICTURES.
 */
package app.ui;

public enum DisplayMode {
    BIG,
    SCAN,
    PICTURES
}
