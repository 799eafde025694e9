/*
 * Holds the placement inputs for a word card as one immutable value: the word, its line and block
 * boxes, the text axis, the safe area, the obstacles, an optional sheet top and a card size. The
 * mask constructor fills in defaults, and copy derives a variant in which only sheetRoof and size
 * can change. equals, hashCode and toString cover all eight fields, so two anchors built from the
 * same inputs compare equal.
 */
package app.ui;

import java.util.List;
import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Where a selected word sits on screen and what its card must not cover: the word box, its line
 * and block, the text axis ([vertical]), the safe area, the obstacle boxes, the sheet top
 * ([sheetRoof], may be null) and the card size.
 */
public final class CardAnchor {
    public final OcrBox word;
    public final OcrBox line;
    public final OcrBox block;
    public final boolean vertical;
    public final OcrBox safe;
    public final List obstacles;
    /**
     * Nullable; equals treats two nulls as equal and hashCode counts a null as 0.
     */
    public final Float sheetRoof;
    public final CardSize size;

    /**
     * Only word, line and obstacles are null-checked here, yet hashCode calls hashCode on block,
     * safe and size, so callers must pass those non-null too.
     */
    public CardAnchor(OcrBox word, OcrBox line, OcrBox block, boolean vertical, OcrBox safe,
            List obstacles, Float sheetRoof, CardSize size) {
        Intrinsics.checkNotNullParameter(word, "word");
        Intrinsics.checkNotNullParameter(line, "line");
        Intrinsics.checkNotNullParameter(obstacles, "obstacles");
        this.word = word;
        this.line = line;
        this.block = block;
        this.vertical = vertical;
        this.safe = safe;
        this.obstacles = obstacles;
        this.sheetRoof = sheetRoof;
        this.size = size;
    }

    /**
     * Defaults constructor: sheetRoof is always null and size is always NORMAL. Bit 0x20 of i
     * swaps the given obstacles for an empty list, so i = 0x20 yields an anchor with no obstacles
     * whatever list was passed.
     */
    public CardAnchor(OcrBox word, OcrBox line, OcrBox block, boolean vertical,
            OcrBox safe, List obstacles, int i) {
        this(word, line, block, vertical, safe, (i & 0x20) != 0 ? EmptyList.INSTANCE : obstacles, null, CardSize.NORMAL);
    }

    /**
     * The six placement fields always come from card. Bit 64 of i keeps card's sheetRoof instead
     * of the argument, and bit 128 keeps card's size. For example, copy(c, 12f, null, 128) changes
     * only sheetRoof to 12 and keeps c.size.
     */
    public static CardAnchor copy(CardAnchor card, Float sheetRoof, CardSize size, int i) {
        OcrBox word = card.word;
        OcrBox line = card.line;
        OcrBox block = card.block;
        boolean vertical = card.vertical;
        OcrBox safe = card.safe;
        List obstacles = card.obstacles;
        if ((i & 64) != 0) {
            sheetRoof = card.sheetRoof;
        }
        if ((i & 128) != 0) {
            size = card.size;
        }
        card.getClass();
        Intrinsics.checkNotNullParameter(word, "word");
        Intrinsics.checkNotNullParameter(line, "line");
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(safe, "safe");
        Intrinsics.checkNotNullParameter(obstacles, "obstacles");
        // Catches a null size argument passed while bit 128 is clear.
        Intrinsics.checkNotNullParameter(size, "size");
        return new CardAnchor(word, line, block, vertical, safe, obstacles, sheetRoof, size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardAnchor)) {
            return false;
        }
        CardAnchor cardAnchor = (CardAnchor) obj;
        if (!Intrinsics.areEqual(this.word, cardAnchor.word)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.line, cardAnchor.line)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.block, cardAnchor.block)) {
            return false;
        }
        if (this.vertical != cardAnchor.vertical) {
            return false;
        }
        if (!Intrinsics.areEqual(this.safe, cardAnchor.safe)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.obstacles, cardAnchor.obstacles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sheetRoof, cardAnchor.sheetRoof)) {
            return false;
        }
        return this.size == cardAnchor.size;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a multiplier of 31 in the fixed order word, line, block, vertical,
        // safe, obstacles, sheetRoof, size; reordering changes every hash but not equality.
        int hashCode = (this.block.hashCode() + ((this.line.hashCode() + (this.word.hashCode() * 31)) * 31)) * 31;
        int hashCombineBoolean = i_2.d(hashCode, 31, this.vertical);
        int hashCode2 = (this.obstacles.hashCode() + ((this.safe.hashCode() + hashCombineBoolean) * 31)) * 31;
        Float f = this.sheetRoof;
        return this.size.hashCode() + ((hashCode2 + (f == null ? 0 : f.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "CardAnchor(word=" + this.word + ", line=" + this.line + ", block=" + this.block + ", vertical=" + this.vertical + ", safe=" + this.safe + ", obstacles=" + this.obstacles + ", sheetRoof=" + this.sheetRoof + ", size=" + this.size + ")";
    }
}
