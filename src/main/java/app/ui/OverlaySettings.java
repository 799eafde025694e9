/*
 * Mutable holder of five public fields, which start false, null or 0 until set: the video a
 * browser page plays, as its player script last reported it.
 */
package app.ui;

public final class OverlaySettings {
   /** Whether the video plays. */
   public boolean visible;
   /** Whether it plays without sound. */
   public boolean muted;
   /** The video's id. */
   public String label;
   /** Whether it was started from its beginning and has not reached its end. */
   public boolean enabled;
   /** Elapsed-realtime of the last report taken. */
   public long delayMs;
}
