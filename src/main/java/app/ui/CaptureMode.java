/*
 * Lists four capture modes, and their declaration order fixes each constant's ordinal.
 */
package app.ui;

public enum CaptureMode {
    FULL,
    REGION,
    LUPA,
    LIVE;

}
