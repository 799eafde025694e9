/*
 * Immutable text style whose effective size is size times scale.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyle {
   public final float size;
   public final float scale;
   public final int color;
   public final float spacing;
   public final String family;

   /**
    * The constructor takes spacing before color, unlike the field order.
    */
   public TextStyle(float size, float scale, float spacing, int color, String family) {
      super();
      Intrinsics.checkNotNullParameter(family, "family");
      this.size = size;
      this.scale = scale;
      this.color = color;
      this.spacing = spacing;
      this.family = family;
   }

   public final float getScaledSize() {
      // For size 16 and scale 1.5 this returns 24.
      return this.size * this.scale;
   }

   /** The line height that goes with this style: its size times its scale. */
   public final float lineHeight() {
      return getScaledSize();
   }
}
