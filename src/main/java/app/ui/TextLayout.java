/*
 * Flattens a list of LineGroup blocks into one ordered list of OcrChar lines and one text string.
 * It also computes, once, the union of all block boxes, where each line starts in the text, and
 * which line each block starts at. lineIndexAt and findBlock binary-search those arrays to map a
 * character offset to a line and a line to its block, and lineOffset maps a line back to its
 * offset. The blocks list must not be empty.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TextLayout {
    /**
     * Holds whether every block's reversed flag is set.
     */
    public final boolean allBreaks;
    public final OcrBox bounds;
    public final ArrayList lines;
    public final String text;
    public final int[] textOffsets;
    public final ArrayList blocks;
    public final int[] blockStarts;

    public TextLayout(ArrayList blockList) {
        this.blocks = blockList;
        // true only when there are blocks and every one of them has the flag set
        boolean allFlagged = false;
        if (!blockList.isEmpty()) {
            allFlagged = true;
            Iterator it = blockList.iterator();
            while (it.hasNext()) {
                if (!((LineGroup) it.next()).reversed) {
                    allFlagged = false;
                    break;
                }
            }
        }
        this.allBreaks = allFlagged;
        ArrayList allLines = new ArrayList();
        Iterator blockIterator = this.blocks.iterator();
        while (blockIterator.hasNext()) {
            // Lines are added block by block in list order, and blockStarts relies on that order.
            CollectionsKt.addAll(allLines, ((LineGroup) blockIterator.next()).items);
        }
        this.lines = allLines;
        this.text = CollectionsKt.joinToString(allLines, "", "", "", -1, "...", new ValueMapper(10));
        ArrayList metrics = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.blocks, 10));
        Iterator metricsSource = this.blocks.iterator();
        while (metricsSource.hasNext()) {
            metrics.add(((LineGroup) metricsSource.next()).metrics);
        }
        Iterator metricsIterator = metrics.iterator();
        if (metricsIterator.hasNext()) {
            // bounds is all block metrics joined left to right with union. For example, three
            // blocks give m0.union(m1).union(m2).
            Object next = metricsIterator.next();
            while (metricsIterator.hasNext()) {
                next = ((OcrBox) next).union((OcrBox) metricsIterator.next());
            }
            this.bounds = (OcrBox) next;
            ArrayList layoutLines = this.lines;
            // textOffsets[n] is where line n starts in text
            int[] offsets = new int[layoutLines.size() + 1];
            int size = layoutLines.size();
            for (int index = 0; index < size; index++) {
                int nextIndex = index + 1;
                // Each entry adds one line's character length to the one before. For example,
                // characters "ab" and "c" give [0, 2, 3], so the last entry is the total length.
                offsets[nextIndex] = offsets[index] + ((OcrChar) layoutLines.get(index)).ch.length();
            }
            this.textOffsets = offsets;
            // blockStarts[n] is the index of the first line of block n
            int[] starts = new int[this.blocks.size()];
            int blockCount = this.blocks.size();
            int lineCount = 0;
            for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
                starts[blockIndex] = lineCount;
                // For example, blocks with 3, 2 and 4 lines give blockStarts [0, 3, 5].
                lineCount += ((LineGroup) this.blocks.get(blockIndex)).items.size();
            }
            this.blockStarts = starts;
            return;
        }
        // Reached only when there are no blocks, so an empty list makes the constructor throw.
        throw new UnsupportedOperationException("Empty collection can't be reduced.");
    }

    /**
     * Returns the last block whose first line is at or before lineIndex. Rounding the middle up
     * ensures low = middle always moves forward. For example, with blockStarts [0, 3, 5] and
     * lineIndex 4: middle 1 gives 3 ≤ 4, so low = 1; middle 2 gives 5 > 4, so high = 1; the result
     * is 1.
     */
    public final int findBlock(int lineIndex) {
        int high = this.blocks.size() - 1;
        int low = 0;
        while (low < high) {
            int middle = (low + high + 1) / 2;
            if (this.blockStarts[middle] <= lineIndex) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    public final int lineOffset(int lineIndex) {
        // textOffsets has lines.size() + 1 entries, so the index lines.size() gives the end of the
        // text.
        return this.textOffsets[RangesKt.coerceIn(lineIndex, 0, this.lines.size())];
    }

    public final int lineIndexAt(int charIndex) {
        if (this.lines.isEmpty()) {
            return 0;
        }
        // The offset is passed to i4.j6_2.c with bounds 0 and the last text index.
        int clamped = RangesKt.coerceIn(charIndex, 0, this.text.length() - 1);
        int high = this.lines.size() - 1;
        int low = 0;
        while (low < high) {
            int middle = (low + high + 1) / 2;
            if (this.textOffsets[middle] <= clamped) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    /** Whether the block runs vertically, that is every one of its lines does. */
    public final boolean getVertical() {
        return this.allBreaks;
    }

    @Override
    public final String toString() {
        return CollectionsKt.joinToString(this.blocks, " / ", "", "", -1, "...", null);
    }
}
