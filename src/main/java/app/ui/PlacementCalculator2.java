/*
 * Computes where a lookup card fits beside an OCR box, returning null when the height left is
 * below minHeight. Kind 0 puts the card below (BOTTOM), anchored at box.bottom, and any other kind
 * puts it above (ABOVE), anchored at the smaller of target.top and box.bottom. Both kinds take
 * width and left from ReplyUtils.horizontalSpan and cap the height with ReplyUtils.heightLimit
 * whenever that returns non-null.
 */
package app.ui;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PlacementCalculator2 implements ResultFactory {
    public final int kind;
    public final OcrBox box;
    public final CardAnchor anchor;
    public final float gap;
    public final boolean compact;
    public final boolean withNote;
    public final float minHeight;

    public PlacementCalculator2(OcrBox box, CardAnchor anchor, float gap, boolean compact, boolean withNote, float minHeight, int kind) {
        this.kind = kind;
        this.box = box;
        this.anchor = anchor;
        this.gap = gap;
        this.compact = compact;
        this.withNote = withNote;
        this.minHeight = minHeight;
    }

    @Override
    public final CardPlacement decode(OcrBox target) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(target, "it");
                OcrBox box = this.box;
                CardAnchor anchor = this.anchor;
                float gap = this.gap;
                boolean compact = this.compact;
                boolean withNote = this.withNote;
                // The pair comes back as (width, left), not (left, width).
                Pair span = ReplyUtils.horizontalSpan(box, anchor, gap, compact, withNote);
                float width = ((Number) span.getFirst()).floatValue();
                float left = ((Number) span.getSecond()).floatValue();
                float offset = ReplyUtils.edgeOffset(left, left + width, target.bottom, anchor, gap);
                float bottom = box.bottom;
                // The edge offset is measured at target.bottom over the card's span; for example
                // bottom 900 and offset 600 leave 300, which a heightLimit of 250 cuts to 250.
                float available = bottom - offset;
                Float limit = ReplyUtils.heightLimit(box, gap, compact, withNote, anchor.sheetRoof);
                float height = limit != null ? Math.min(limit.floatValue(), available) : available;
                CardPlacement placement;
                // A null placement means the card does not fit on this side; with minHeight 120, a
                // height of 250 fits and 100 does not, and a negative height never fits.
                if (height < this.minHeight) {
                    placement = null;
                } else {
                    Float anchorY = bottom;
                    TextGranularity hint = TextGranularity.NONE;
                    Side side = Side.BOTTOM;
                    placement = new CardPlacement(side, left, width, null, anchorY, height, hint, null);
                }
                return placement;
            }
            default: {
                Intrinsics.checkNotNullParameter(target, "it");
                OcrBox box = this.box;
                CardAnchor anchor = this.anchor;
                float gap = this.gap;
                boolean compact = this.compact;
                boolean withNote = this.withNote;
                Pair span = ReplyUtils.horizontalSpan(box, anchor, gap, compact, withNote);
                float width = ((Number) span.getFirst()).floatValue();
                float left = ((Number) span.getSecond()).floatValue();
                // For example target.top 700 and box.bottom 500 anchor the card at 500.
                float limitY = Math.min(target.top, box.bottom);
                // Unlike kind 0, the offset is taken at box.top rather than at the target's edge.
                float available = limitY - ReplyUtils.edgeOffset(left, left + width, box.top, anchor, gap);
                Float limit = ReplyUtils.heightLimit(box, gap, compact, withNote, anchor.sheetRoof);
                float height = limit != null ? Math.min(limit.floatValue(), available) : available;
                CardPlacement placement;
                if (height < this.minHeight) {
                    placement = null;
                } else {
                    Float anchorY = limitY;
                    TextGranularity hint = TextGranularity.NONE;
                    Side side = Side.ABOVE;
                    placement = new CardPlacement(side, left, width, null, anchorY, height, hint, null);
                }
                return placement;
            }
        }
    }
}
