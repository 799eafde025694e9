/*
 * Immutable pairing of one recognized character string with its OCR box, compared and hashed by
 * both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OcrChar {
   public final String ch;
   public final OcrBox box;

   public OcrChar(String ch, OcrBox box) {
      super();
      // Nulls are rejected here, which lets hashCode call both fields without null checks.
      Intrinsics.checkNotNullParameter(ch, "ch");
      Intrinsics.checkNotNullParameter(box, "box");
      this.ch = ch;
      this.box = box;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OcrChar)) {
         return false;
      } else {
         OcrChar that = (OcrChar) other;
         if (!Intrinsics.areEqual(this.ch, that.ch)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.box, that.box);
         }
      }
   }

   public int hashCode() {
      return this.ch.hashCode() * 31 + this.box.hashCode();
   }

   public String toString() {
      return "OcrChar(ch=" + this.ch + ", box=" + this.box + ")";
   }
}
