/*
 * An immutable pair of a playback position in milliseconds and a flag, with value equality over
 * both.
 */
package app.ui;

public final class SeekPosition {
   public final long positionMs;
   public final boolean fromSeries;

   public SeekPosition(long positionMs, boolean fromSeries) {
      this.positionMs = positionMs;
      this.fromSeries = fromSeries;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SeekPosition) {
            SeekPosition that = (SeekPosition)other;
            if (this.positionMs == that.positionMs && this.fromSeries == that.fromSeries) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // The usual 31-based mix of both fields, consistent with equals.
      return Long.hashCode(this.positionMs) * 31 + Boolean.hashCode(this.fromSeries);
   }

   @Override
   public String toString() {
      // The output uses its own Russian labels rather than the field names, so searching logs by
      // field name will not find it.
      return "ЗапомненныйСдвиг(мс=" + this.positionMs + ", отСерии=" + this.fromSeries + ")";
   }
}
