/*
 * Holds one example sentence, its Russian text and two integer marks, with equality and hashing
 * over all four fields. It has no behaviour beyond value equality and a labelled toString.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SentenceExample extends ChipGroupBase {
   public final String japanese;
   public final String russian;
   public final int markFrom;
   public final int markTo;

   /**
    * The two marks come before the two texts, unlike the field order, so callers must pass them in
    * that order.
    */
   public SentenceExample(int markFrom, int markTo, String japanese, String russian) {
      this.japanese = japanese;
      this.russian = russian;
      this.markFrom = markFrom;
      this.markTo = markTo;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SentenceExample)) {
         return false;
      } else {
         SentenceExample that = (SentenceExample)other;
         // areEqual tolerates null, so two examples with null in the same text field compare equal
         // on that field.
         if (!Intrinsics.areEqual(this.japanese, that.japanese)) {
            return false;
         } else if (!Intrinsics.areEqual(this.russian, that.russian)) {
            return false;
         } else if (this.markFrom != that.markFrom) {
            return false;
         } else {
            return this.markTo == that.markTo;
         }
      }
   }

   @Override
   public int hashCode() {
      int hash = androidx.media3.decoder.ffmpeg.i_2.c(this.japanese.hashCode() * 31, 31, this.russian);
      int withFrom = androidx.media3.decoder.ffmpeg.i_2.z(this.markFrom, hash, 31);
      // markTo is added last to the value built from the other three fields, so every field that
      // equals checks takes part in the hash.
      return Integer.hashCode(this.markTo) + withFrom;
   }

   @Override
   public String toString() {
      StringBuilder sb = androidx.media3.decoder.ffmpeg.i_2.n("Example(jp=", this.japanese, ", ru=", this.russian, ", markFrom=");
      sb.append(this.markFrom);
      sb.append(", markTo=");
      sb.append(this.markTo);
      sb.append(")");
      return sb.toString();
   }
}
