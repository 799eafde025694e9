/*
 * decode finds a column inside anchor, beside the raw box, for a card, and returns its
 * CardPlacement, or null when neither side fits. It measures the free gap from raw to each anchor
 * edge and derives a preferred width from the anchor's width (32% when wide, 40% otherwise)
 * through j6_2.b with bounds scaled by scale. It tries the sides in gap order, lowering the card's
 * top below every obstacle in container that overlaps the column and taking the height left down
 * to the anchor's bottom.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.List;

public final class PlacementCalculator implements ResultFactory {
    public final OcrBox anchor;
    public final CardAnchor container;
    public final float scale;
    public final boolean wide;
    public final float minGap;

    public PlacementCalculator(OcrBox anchor, CardAnchor container, float scale, boolean wide, float minGap) {
        this.anchor = anchor;
        this.container = container;
        this.scale = scale;
        this.wide = wide;
        this.minGap = minGap;
    }

    @Override
    public final CardPlacement decode(OcrBox raw) {
        Intrinsics.checkNotNullParameter(raw, "it");

        float leftGap = raw.left - this.anchor.left;
        float rightGap = this.anchor.right - raw.right;
        float s = this.scale;
        boolean wide = this.wide;

        float width = wide
                ? RangesKt.coerceIn(this.anchor.width() * 0.32f, 340.0f * s, 420.0f * s)
                : RangesKt.coerceIn(this.anchor.width() * 0.4f, 300.0f * s, 400.0f * s);

        // The wider side is tried first.
        List<Pair> sides = leftGap >= rightGap
                ? CollectionsKt.listOf(new Pair[]{new Pair(Side.LEFT, leftGap), new Pair(Side.RIGHT, rightGap)})
                : CollectionsKt.listOf(new Pair[]{new Pair(Side.RIGHT, rightGap), new Pair(Side.LEFT, leftGap)});

        for (Pair pair : sides) {
            Side side = (Side) pair.getFirst();
            float gap = ((Number) pair.getSecond()).floatValue();
            // Sides narrower than 280 times scale are skipped, so a gap of 250 at scale 1 is never
            // used.
            if (gap < 280.0f * s)
                continue;

            float cardWidth = Math.min(width, gap);

            // A LEFT card is flush with the anchor's left edge and a RIGHT card with its right
            // edge: an anchor spanning 100 to 1100 with a 400-wide card gives 100 to 500, or 700
            // to 1100.
            float cardLeft = side == Side.LEFT ? this.anchor.left : this.anchor.right - cardWidth;
            float cardRight = cardLeft + cardWidth;
            float result = this.anchor.top;
            float margin = this.scale * 4.0f;
            // Push the card below every obstacle that overlaps its column.
            for (OcrBox obstacle : (List<OcrBox>) this.container.obstacles) {

                // The margin widens each obstacle, so at scale 1 an obstacle ending 3 units left
                // of the card still pushes it down.
                if (obstacle.right + margin > cardLeft && obstacle.left - margin < cardRight) {
                    result = Math.max(result, obstacle.bottom + margin);
                }
            }

            float availableHeight = this.anchor.bottom - result;
            if (this.wide) {
                availableHeight = Math.min(availableHeight, 560.0f * s);
            }
            // A height equal to minGap is accepted; a shorter one makes the loop try the other
            // side.
            if (!(availableHeight < this.minGap)) {
                return new CardPlacement(side, cardLeft, cardWidth, result, null, availableHeight, TextGranularity.NONE, null);
            }
        }
        return null;
    }
}
