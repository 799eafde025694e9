/*
 * Immutable description of one lookup: the text and its sentence, the theme roles, the callbacks
 * to run on mining, match, close, refine, fallback and leave, two flags and an optional card
 * anchor. The constructor takes a bitmask that resets chosen optional arguments to their defaults.
 * equals, hashCode and toString cover all twelve fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LookupRequest {
   public final String text;
   public final String sentence;
   public final ThemeRoles skin;
   public final Function2 onMine;
   public final boolean textOnly;
   public final Function1 onMatched;
   public final Function0 onClosed;
   public final Function1 refine;
   public final Function0 orElse;
   public final Function0 onLeave;
   public final boolean localFirst;
   public final CardAnchor anchor;

   /**
    * Bit 16 controls textOnly, and bits 32 to 1024 cover onMatched, onClosed, refine, orElse,
    * onLeave and localFirst in that order; for example defaults = 32 | 1024 = 1056 makes onMatched
    * null and localFirst false while the other arguments are kept as passed.
    */
   public LookupRequest(String text, String sentence, ThemeRoles skin, Function2 onMine, Function1 onMatched, Function0 onClosed, CallbackDispatcher2 refine, Function0 orElse, Function0 onLeave, boolean localFirst, CardAnchor anchor, int defaults) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(sentence, "sentence");
      Intrinsics.checkNotNullParameter(skin, "skin");
      // set bits in defaults replace the matching arguments by their default values
      boolean textOnly = (defaults & 16) == 0;
      onMatched = (defaults & 32) != 0 ? null : onMatched;
      onClosed = (defaults & 64) != 0 ? null : onClosed;
      refine = (defaults & 128) != 0 ? null : refine;
      orElse = (defaults & 256) != 0 ? null : orElse;
      onLeave = (defaults & 512) != 0 ? null : onLeave;
      // localFirst defaults to false, so bit 1024 overrides even a true argument.
      localFirst = (defaults & 1024) == 0 ? localFirst : false;
      this.text = text;
      this.sentence = sentence;
      this.skin = skin;
      this.onMine = onMine;
      this.textOnly = textOnly;
      this.onMatched = onMatched;
      this.onClosed = onClosed;
      this.refine = refine;
      this.orElse = orElse;
      this.onLeave = onLeave;
      this.localFirst = localFirst;
      // The anchor has no default bit and may be null; equals treats two null anchors as equal,
      // and hashCode counts a null anchor as 0.
      this.anchor = anchor;
   }

   /**
    * Compares fields in declaration order and stops at the first mismatch; callbacks are compared
    * with their own equals, which for objects without an override means identity.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LookupRequest)) {
         return false;
      } else {
         LookupRequest request = (LookupRequest)other;
         if (!Intrinsics.areEqual(this.text, request.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sentence, request.sentence)) {
            return false;
         } else if (!Intrinsics.areEqual(this.skin, request.skin)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onMine, request.onMine)) {
            return false;
         } else if (this.textOnly != request.textOnly) {
            return false;
         } else if (!Intrinsics.areEqual(this.onMatched, request.onMatched)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onClosed, request.onClosed)) {
            return false;
         } else if (!Intrinsics.areEqual(this.refine, request.refine)) {
            return false;
         } else if (!Intrinsics.areEqual(this.orElse, request.orElse)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onLeave, request.onLeave)) {
            return false;
         } else if (this.localFirst != request.localFirst) {
            return false;
         } else {
            return Intrinsics.areEqual(this.anchor, request.anchor);
         }
      }
   }

   /**
    * Chains the fields with a multiplier of 31 in the same order as equals; each nullable callback
    * and the anchor add 0 when null, consistent with equals treating two nulls as equal.
    */
   public int hashCode() {
      int textHash = i_2.c(this.text.hashCode() * 31, 31, this.sentence);
      int skinHash = (this.skin.hashCode() + textHash) * 31;
      int textOnlyHash = i_2.d((this.onMine.hashCode() + skinHash) * 31, 31, this.textOnly);
      Function1 onMatched = this.onMatched;
      int matchedHash = (textOnlyHash + (onMatched == null ? 0 : onMatched.hashCode())) * 31;
      Function0 onClosed = this.onClosed;
      int closedHash = (matchedHash + (onClosed == null ? 0 : onClosed.hashCode())) * 31;
      Function1 refine = this.refine;
      int refineHash = (closedHash + (refine == null ? 0 : refine.hashCode())) * 31;
      Function0 orElse = this.orElse;
      int orElseHash = (refineHash + (orElse == null ? 0 : orElse.hashCode())) * 31;
      Function0 onLeave = this.onLeave;
      int localFirstHash = i_2.d((orElseHash + (onLeave == null ? 0 : onLeave.hashCode())) * 31, 31, this.localFirst);
      CardAnchor anchor = this.anchor;
      return localFirstHash + (anchor != null ? anchor.hashCode() : 0);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("LookupRequest(text=");
      builder.append(this.text);
      builder.append(", sentence=");
      builder.append(this.sentence);
      builder.append(", skin=");
      builder.append(this.skin);
      builder.append(", onMine=");
      builder.append(this.onMine);
      builder.append(", textOnly=");
      builder.append(this.textOnly);
      builder.append(", onMatched=");
      builder.append(this.onMatched);
      builder.append(", onClosed=");
      builder.append(this.onClosed);
      builder.append(", refine=");
      builder.append(this.refine);
      builder.append(", orElse=");
      builder.append(this.orElse);
      builder.append(", onLeave=");
      builder.append(this.onLeave);
      builder.append(", localFirst=");
      builder.append(this.localFirst);
      builder.append(", anchor=");
      builder.append(this.anchor);
      builder.append(")");
      return builder.toString();
   }

   /* The request under the names LookupPanel reads it by. */
   public final String getQuery() {
      return text;
   }

   public final ThemeRoles getTheme() {
      return skin;
   }

   public final CardAnchor getDialogHost() {
      return anchor;
   }

   public final boolean getSentenceScoped() {
      return !textOnly;
   }

   public final Function1<Object, Object> getBeforeLookup() {
      return refine;
   }

   public final Function0<Object> getOnDismiss() {
      return onClosed;
   }

   public final Function1<Object, Object> getOnMatchLength() {
      return onMatched;
   }

   public final Function0<String> getFallbackQuery() {
      return orElse;
   }

   public final boolean getOffline() {
      return localFirst;
   }
}
