/*
 * The recogniser's frame details telemetry record, registered with its encoder in
 * VisionRegistry; it carries no fields.
 */
package app.codec;

public final class FrameDetails {
}
