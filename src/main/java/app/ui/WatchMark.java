/*
 * Immutable record of a subs string, a watched flag and a timestamp, with value equality over all
 * three.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class WatchMark {
   public final String subs;
   public final boolean watched;
   public final long at;

   public WatchMark(long at, String subs, boolean watched) {
      super();
      this.subs = subs;
      this.watched = watched;
      this.at = at;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WatchMark)) {
         return false;
      } else {
         WatchMark that = (WatchMark) other;
         if (!Intrinsics.areEqual(this.subs, that.subs)) {
            return false;
         } else if (this.watched != that.watched) {
            return false;
         } else {
            return this.at == that.at;
         }
      }
   }

   /**
    * A null subs hashes as 0, the watched flag is then folded in by
    * i_2.d, and the hash of at is added last.
    */
   public int hashCode() {
      String subs = this.subs;
      int subsHash = subs == null ? 0 : subs.hashCode();
      int combined = i_2.d(subsHash * 31, 31, this.watched);
      return Long.hashCode(this.at) + combined;
   }

   /**
    * The text is prefixed Mark, not WatchMark.
    */
   public String toString() {
      return "Mark(subs=" + this.subs + ", watched=" + this.watched + ", at=" + this.at + ")";
   }
}
