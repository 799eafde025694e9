/*
 * Mutable holder of five public fields, which start false, null or 0 until set.
 */
package app.ui;

public final class OverlaySettings {
   public boolean visible;
   public boolean muted;
   public String label;
   public boolean enabled;
   public long delayMs;
}
