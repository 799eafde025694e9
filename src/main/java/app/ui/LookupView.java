/*
 * An immutable value object describing one rendered lookup entry. It holds the head reading and
 * forms, pitch, frequency badge, name matches, sense groups, the card, kanji and the add target.
 * equals, hashCode and toString are all based on value and cover all fifteen fields in the same
 * order. headPitch, names and card may be null and are handled apart; every other field is
 * dereferenced directly, so those must be non-null.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LookupView {
   public final int matchLength;
   public final boolean namesOnly;
   public final String headJp;
   public final String headKana;
   public final ViewPitch headPitch;
   public final String freqBadge;
   public final String freqLabel;
   /**
    * These three are stored as Object even though the constructor takes List, so their equals and
    * hashCode come from whatever list was passed in.
    */
   public final Object headForms;
   public final Object headFormQueries;
   public final Object headChips;
   public final ViewNames names;
   public final ArrayList<WordGroup> groups;
   public final ViewCard card;
   public final ArrayList kanji;
   public final String addTarget;

   /**
    * The lists are stored as given, not copied. Changing one afterwards changes this object's
    * equality and hash, which breaks it as a key in a hash-based collection.
    */
   public LookupView(int matchLength, boolean namesOnly, String headJp, String headKana, ViewPitch headPitch, String freqBadge, String freqLabel, List headForms, List headFormQueries, List headChips, ViewNames names, ArrayList groups, ViewCard card, ArrayList kanji, String addTarget) {
      this.matchLength = matchLength;
      this.namesOnly = namesOnly;
      this.headJp = headJp;
      this.headKana = headKana;
      this.headPitch = headPitch;
      this.freqBadge = freqBadge;
      this.freqLabel = freqLabel;
      this.headForms = headForms;
      this.headFormQueries = headFormQueries;
      this.headChips = headChips;
      this.names = names;
      this.groups = groups;
      this.card = card;
      this.kanji = kanji;
      this.addTarget = addTarget;
   }

   @Override
   public final int hashCode() {
      // The hash starts from matchLength times 31 and then folds in namesOnly, headJp and
      // headKana, each through the same 31 multiplier.
      int hash = androidx.media3.decoder.ffmpeg.i_2.d(Integer.hashCode(this.matchLength) * 31, 31, this.namesOnly);
      hash = androidx.media3.decoder.ffmpeg.i_2.c(hash, 31, this.headJp);
      hash = androidx.media3.decoder.ffmpeg.i_2.c(hash, 31, this.headKana);
      ViewPitch pitch = this.headPitch;
      int pitchHash;
      // A null pitch adds 0, matching the null handling in equals.
      if (pitch == null) {
         pitchHash = 0;
      } else {
         pitchHash = pitch.hashCode();
      }

      hash = androidx.media3.decoder.ffmpeg.i_2.c((hash + pitchHash) * 31, 31, this.freqBadge);
      hash = androidx.media3.decoder.ffmpeg.i_2.c(hash, 31, this.freqLabel);
      // The list fields use their own hashCode, so two views with equal list contents hash alike.
      hash = (this.headForms.hashCode() + hash) * 31;
      hash = (this.headFormQueries.hashCode() + hash) * 31;
      hash = (this.headChips.hashCode() + hash) * 31;
      ViewNames namesValue = this.names;
      hash = (hash + (namesValue == null ? 0 : namesValue.hashCode())) * 31;
      hash = (this.groups.hashCode() + hash) * 31;
      ViewCard cardValue = this.card;
      hash = (hash + (cardValue != null ? cardValue.hashCode() : 0)) * 31;
      hash = (this.kanji.hashCode() + hash) * 31;
      return this.addTarget.hashCode() + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LookupView) {
            LookupView view = (LookupView) other;
            // Only headPitch, names and card are compared through e6.e_2.a. The rest call equals
            // on this object's field, which would throw if that field were null.
            if (this.matchLength == view.matchLength && this.namesOnly == view.namesOnly && this.headJp.equals(view.headJp) && this.headKana.equals(view.headKana) && Intrinsics.areEqual(this.headPitch, view.headPitch) && this.freqBadge.equals(view.freqBadge) && this.freqLabel.equals(view.freqLabel) && this.headForms.equals(view.headForms) && this.headFormQueries.equals(view.headFormQueries) && this.headChips.equals(view.headChips) && Intrinsics.areEqual(this.names, view.names) && this.groups.equals(view.groups) && Intrinsics.areEqual(this.card, view.card) && this.kanji.equals(view.kanji) && this.addTarget.equals(view.addTarget)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final String toString() {
      // Prints every field in declaration order as name=value pairs, ending with addTarget and a
      // closing parenthesis.
      StringBuilder builder = (new StringBuilder("LookupView(matchLength=")).append(this.matchLength).append(", namesOnly=").append(this.namesOnly).append(", headJp=").append(this.headJp).append(", headKana=").append(this.headKana).append(", headPitch=").append(this.headPitch).append(", freqBadge=").append(this.freqBadge).append(", freqLabel=").append(this.freqLabel).append(", headForms=").append(this.headForms).append(", headFormQueries=").append(this.headFormQueries).append(", headChips=").append(this.headChips).append(", names=").append(this.names).append(", groups=").append(this.groups).append(", card=").append(this.card).append(", kanji=").append(this.kanji).append(", addTarget=");
      return androidx.media3.decoder.ffmpeg.i_2.m(builder, this.addTarget, ")");
   }

   /* The article's head fields under the names LookupPanel reads them by. */
   public final String getWord() {
      return headJp;
   }

   public final String getReading() {
      return headKana;
   }

   public final ViewPitch getPitch() {
      return headPitch;
   }

   public final String getFreq() {
      return freqBadge;
   }

   public final String getFreqNote() {
      return freqLabel;
   }

   public final java.util.List<String> getForms() {
      return (java.util.List<String>) headForms;
   }

   public final java.util.List<String> getFormLinks() {
      return (java.util.List<String>) headFormQueries;
   }

   public final java.util.List<String> getTags() {
      return (java.util.List<String>) headChips;
   }

   public final java.util.List<String> getKanjiLinks() {
      return (java.util.List<String>) kanji;
   }

   public final String getDeckHint() {
      return addTarget;
   }
}
