/*
 * Immutable value of four integer insets (top, bottom, left, right) with value-based equals,
 * hashCode and toString, plus a shared all-zero instance.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

public final class Bars {
   public final int top;
   public final int bottom;
   public final int left;
   public final int right;
   /**
    * Shared instance for the no-inset case; because equals compares values, a freshly built
    * Bars(0, 0, 0, 0) is equal to ZERO as well.
    */
   public static final Bars ZERO = new Bars(0, 0, 0, 0);

   public Bars(int top, int bottom, int left, int right) {
      this.top = top;
      this.bottom = bottom;
      this.left = left;
      this.right = right;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Bars)) {
         return false;
      } else {
         Bars bars = (Bars)other;
         if (this.top != bars.top) {
            return false;
         } else if (this.bottom != bars.bottom) {
            return false;
         } else if (this.left != bars.left) {
            return false;
         } else {
            return this.right == bars.right;
         }
      }
   }

   public int hashCode() {
      // Folds the four sides in declaration order, so two Bars that are equal field by field
      // always give the same hash.
      return Integer.hashCode(this.right) + i_2.z(this.left, i_2.z(this.bottom, Integer.hashCode(this.top) * 31, 31), 31);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("Bars(top=");
      builder.append(this.top);
      builder.append(", bottom=");
      builder.append(this.bottom);
      builder.append(", left=");
      builder.append(this.left);
      builder.append(", right=");
      builder.append(this.right);
      builder.append(")");
      return builder.toString();
   }
}
