/*
 * Placement helpers for the lens magnifier card and its word marks. placeBeside puts the card to
 * one side of the finger, clear of the hand radius and vertically centred on the anchor as far as
 * the usable area allows; it answers null when the card doesn't fit on that side, so the caller
 * can try the next option. isMarkable tells whether a recognised word is Japanese text worth an
 * underline.
 */
package app.ui;

import kotlin.ranges.RangesKt;

public final class LensLayout {
    private LensLayout() {
    }

    public static LensBox placeBeside(float width, float maxY, float minY, float cardWidth, float anchorX, float handRadius,
            boolean preferRight, float anchorY, float minX, float maxX, float height, boolean right) {
        if (maxY - minY < height) {
            return null;
        }
        float x = right ? anchorX + handRadius : anchorX - handRadius - width;
        if (x < minX || x + width > maxX) {
            return null;
        }
        float y = RangesKt.coerceIn(anchorY - height / 2.0F, minY, maxY - height);
        return new LensBox(x, y, width, height, right ? Placement.RIGHT : Placement.LEFT);
    }

    public static boolean isMarkable(String text) {
        return text != null && SubtitleUtilsKt.containsJapanese(text);
    }
}
