/*
 * Holds one track's number, type, codec, name, language, default flag and raw codec-private bytes.
 * Equality is identity-based, and toString prints every field.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class MkvTrack {
   public final int number;
   public final int type;
   public final String codec;
   public final String name;
   public final String language;
   public final boolean isDefault;
   public final byte[] codecPrivate;

   public MkvTrack(int number, int type, String codec, String name, String language, boolean isDefault, byte[] codecPrivate) {
      Intrinsics.checkNotNullParameter(codec, "codec");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(language, "language");
      this.number = number;
      this.type = type;
      this.codec = codec;
      this.name = name;
      this.language = language;
      this.isDefault = isDefault;
      this.codecPrivate = codecPrivate;
   }

   /**
    * Identity only: two tracks with identical fields are unequal, so sets and maps never merge
    * them by content.
    */
   public boolean equals(Object other) {
      return this == other;
   }

   /**
    * Hashes only number and type, which stays consistent with identity equality because the same
    * object always gives the same hash; for example number 2 and type 1 give 63.
    */
   public int hashCode() {
      return this.number * 31 + this.type;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("MkvTrack(number=");
      builder.append(this.number);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", codec=");
      builder.append(this.codec);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", language=");
      builder.append(this.language);
      builder.append(", isDefault=");
      builder.append(this.isDefault);
      builder.append(", codecPrivate=");
      // Arrays.toString prints the byte values, or "null" when codecPrivate is null.
      builder.append(Arrays.toString(this.codecPrivate));
      builder.append(")");
      return builder.toString();
   }
}
