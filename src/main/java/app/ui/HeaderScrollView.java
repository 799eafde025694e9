/*
 * ScrollView that, unless plain, limits its height so that the panel's header, optional spacer and
 * card padding plus this view fit within maxHeight, never going below 48 dp. In plain mode it
 * measures like an ordinary ScrollView. The top fading edge is always turned off.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderScrollView extends ScrollView {
   public final Context context;
   public final boolean plain;
   public final LookupPanel parts;
   public final int maxHeight;

   public HeaderScrollView(Context context, boolean plain, LookupPanel parts, int maxHeight) {
      super(context);
      this.context = context;
      this.plain = plain;
      this.parts = parts;
      this.maxHeight = maxHeight;
   }

   /**
    * Returning 0 means no fade is ever drawn at the top edge.
    */
   public float getTopFadingEdgeStrength() {
      return 0.0F;
   }

   /**
    * Reads the header's and spacer's measured heights, so the cap uses the sizes from their most
    * recent measure pass; views that are GONE count as 0.
    */
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (this.plain) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         LookupPanel parts = this.parts;
         View header = parts.header;
         if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
         }

         int headerHeight;
         if (header.getVisibility() == View.GONE) {
            headerHeight = 0;
         } else {
            headerHeight = header.getMeasuredHeight();
         }

         int spacerHeight = 0;
         View spacer = parts.spacerView;
         if (spacer != null && spacer.getVisibility() != View.GONE) {
            spacerHeight = spacer.getMeasuredHeight();
         }

         View card = parts.card;
         if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
            throw null;
         }

         // Example: maxHeight 1000 with card padding 16 + 16, a header of 200 and no spacer leaves
         // 768; if the result falls below 48 dp, including negative values, 48 dp is used instead.
         int available = this.maxHeight - card.getPaddingTop() - card.getPaddingBottom() - headerHeight - spacerHeight;
         int minHeight = TimerHelper.dpToPixels(this.context, 48.0F);
         // Integer.MIN_VALUE is the MeasureSpec.AT_MOST mode, so the content may end up shorter
         // than the cap but never taller.
         super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(available < minHeight ? minHeight : available, Integer.MIN_VALUE));
      }
   }
}
