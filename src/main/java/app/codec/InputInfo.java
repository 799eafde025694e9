/*
 * The recogniser's input info telemetry record, registered with its encoder in
 * VisionRegistry; it carries no fields.
 */
package app.codec;

public final class InputInfo {
}
