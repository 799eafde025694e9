/*
 * Immutable description of one selectable track: its list index, label, group and track positions,
 * and whether it is selected and playable. Equality, hashing and text form cover all six fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class EngineTrack {
   public final int index;
   public final String label;
   public final boolean selected;
   public final int groupIndex;
   public final int trackIndex;
   public final boolean playable;

   /**
    * Arguments come as index, groupIndex, trackIndex, label, selected, playable, which differs
    * from the field order, so positional calls must follow this signature; label must not be null.
    */
   public EngineTrack(int index, int groupIndex, int trackIndex, String label, boolean selected, boolean playable) {
      super();
      Intrinsics.checkNotNullParameter(label, "label");
      this.index = index;
      this.label = label;
      this.selected = selected;
      this.groupIndex = groupIndex;
      this.trackIndex = trackIndex;
      this.playable = playable;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if (this == other) {
         return true;
      } else if (other instanceof EngineTrack) {
         EngineTrack track = (EngineTrack)other;
         // Any single differing field, such as selected, makes two tracks unequal, so a selection
         // change yields a new, unequal value.
         if (this.index != track.index || !Intrinsics.areEqual(this.label, track.label) || this.selected != track.selected || this.groupIndex != track.groupIndex || this.trackIndex != track.trackIndex || this.playable != track.playable) {
            same = false;
         }

         return same;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The hash combines the same six fields that equals compares, so equal tracks hash alike.
      return Boolean.hashCode(this.playable) + i_2.z(this.trackIndex, i_2.z(this.groupIndex, i_2.d(i_2.c(Integer.hashCode(this.index) * 31, 31, this.label), 31, this.selected), 31), 31);
   }

   @Override
   public final String toString() {
      // Produces text such as EngineTrack(index=2, label=English, selected=true, groupIndex=1,
      // trackIndex=0, playable=true).
      StringBuilder builder = new StringBuilder("EngineTrack(index=");
      builder.append(this.index);
      builder.append(", label=");
      builder.append(this.label);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(", groupIndex=");
      builder.append(this.groupIndex);
      builder.append(", trackIndex=");
      builder.append(this.trackIndex);
      builder.append(", playable=");
      builder.append(this.playable);
      builder.append(")");
      return builder.toString();
   }
}
