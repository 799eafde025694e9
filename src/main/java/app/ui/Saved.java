/*
 * Immutable record of a named cue list with an active flag, with value-based equals, hashCode and
 * toString; CacheTask rebuilds one with active set to false to mark cues inactive.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Saved {
   public final String name;
   public final List cues;
   public final boolean active;

   public Saved(String name, List cues, boolean active) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(cues, "cues");
      // The cue list is stored by reference, so equals and hashCode follow any later changes to
      // it.
      this.name = name;
      this.cues = cues;
      this.active = active;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Saved)) {
         return false;
      } else {
         Saved saved = (Saved)other;
         if (!Intrinsics.areEqual(this.name, saved.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cues, saved.cues)) {
            return false;
         } else {
            return this.active == saved.active;
         }
      }
   }

   public int hashCode() {
      // Computes (name hash × 31 + cues hash) × 31 plus Boolean.hashCode(active), which is 1231
      // for true and 1237 for false.
      return Boolean.hashCode(this.active) + (this.cues.hashCode() + this.name.hashCode() * 31) * 31;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("Saved(name=");
      builder.append(this.name);
      builder.append(", cues=");
      builder.append(this.cues);
      builder.append(", active=");
      builder.append(this.active);
      builder.append(")");
      return builder.toString();
   }
}
