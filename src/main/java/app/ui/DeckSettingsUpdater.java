/*
 * One callback class serves several subtitle style controls, with kind choosing which setting the
 * incoming value changes. Kinds 0 and 8 pass an int to a static setter on SubtitleStylePanel and
 * return Unit. Every other kind returns a new SubtitleStyle copied from the owner's current style
 * with one argument replaced. Storing that copy is left to the caller.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeckSettingsUpdater implements Function1 {
   /**
    * Selects the branch in invoke: 0 to 10 each have a case, and any other value uses the default.
    */
   public final int kind;
   public final SubtitleStylePanel owner;

   public DeckSettingsUpdater(SubtitleStylePanel owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
         case 0: {
            int intValue = (Integer)value;
            SubtitleStylePanel.setBoldWeight$lambda$10(this.owner, intValue);
            return Unit.INSTANCE;
         }
         case 1: {
            String text = (String)value;
            // The String kinds 1, 4 and 7 reject a null value before copying; the others cast to
            // Integer.
            Intrinsics.checkNotNullParameter(text, "it");
            // The text fills the third copy argument; owner.style itself is not changed here, only
            // read.
            return SubtitleStyle.copy(this.owner.style, 0, 0, text, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 8187);
         }
         case 2: {
            int intValue = (Integer)value;
            // Each int kind fills a different copy argument, e.g. kind 2 the fourth and kind 3 the
            // sixth.
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, intValue, null, 0, null, 0, 0, null, 0, 0, 0L, 8183);
         }
         case 3: {
            int intValue = (Integer)value;
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, intValue, null, 0, 0, null, 0, 0, 0L, 8159);
         }
         case 4: {
            String text = (String)value;
            Intrinsics.checkNotNullParameter(text, "it");
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, text, 0, null, 0, 0, null, 0, 0, 0L, 8175);
         }
         case 5: {
            int intValue = (Integer)value;
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, 0, null, intValue, 0, null, 0, 0, 0L, 8063);
         }
         case 6: {
            int intValue = (Integer)value;
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, 0, null, 0, intValue, null, 0, 0, 0L, 7935);
         }
         case 7: {
            String text = (String)value;
            Intrinsics.checkNotNullParameter(text, "it");
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, 0, text, 0, 0, null, 0, 0, 0L, 8127);
         }
         case 8: {
            int intValue = (Integer)value;
            SubtitleStylePanel.setVerticalAlign$lambda$12(this.owner, intValue);
            return Unit.INSTANCE;
         }
         case 9: {
            int intValue = (Integer)value;
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, 0, null, 0, 0, null, intValue, 0, 0L, 7167);
         }
         case 10: {
            int intValue = (Integer)value;
            return SubtitleStyle.copy(this.owner.style, 0, 0, null, 0, null, 0, null, 0, 0, null, 0, intValue, 0L, 6143);
         }
         default: {
            int intValue = (Integer)value;
            // Reached by kind 11 or any unlisted kind; the value replaces the first copy argument,
            // and a non-Integer value throws ClassCastException at the cast.
            return SubtitleStyle.copy(this.owner.style, intValue, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 8190);
         }
      }
   }
}
