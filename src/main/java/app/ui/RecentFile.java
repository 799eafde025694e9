/*
 * Immutable record of one recently opened file: its URI, display name, playback position and
 * duration in milliseconds, and the at value, with equality, hashing and text form covering all
 * five fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class RecentFile {
   public final String uri;
   public final String name;
   public final long positionMs;
   public final long durationMs;
   public final long at;

   public RecentFile(String uri, String name, long positionMs, long durationMs, long at) {
      super();
      // Only name is checked for null; equals compares uri through Intrinsics.areEqual.
      Intrinsics.checkNotNullParameter(name, "name");
      this.uri = uri;
      this.name = name;
      this.positionMs = positionMs;
      this.durationMs = durationMs;
      this.at = at;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof RecentFile) {
         RecentFile file = (RecentFile)other;
         // Records are equal only if all five fields match, so the same file at another position
         // or time is a distinct value.
         if (Intrinsics.areEqual(this.uri, file.uri) && Intrinsics.areEqual(this.name, file.name) && this.positionMs == file.positionMs && this.durationMs == file.durationMs && this.at == file.at) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.at) + i_2.e(this.durationMs, i_2.e(this.positionMs, i_2.c((this.uri == null ? 0 : this.uri.hashCode()) * 31, 31, this.name), 31), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = i_2.n("RecentFile(uri=", this.uri, ", name=", this.name, ", positionMs=");
      // The three long fields follow the prefix in the order positionMs, durationMs, at, then a
      // closing parenthesis.
      builder.append(this.positionMs);
      builder.append(", durationMs=");
      builder.append(this.durationMs);
      builder.append(", at=");
      builder.append(this.at);
      builder.append(")");
      return builder.toString();
   }
}
