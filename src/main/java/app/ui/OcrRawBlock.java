/*
 * Wraps the list of lines of one OCR block. Equality and hash delegate to that list, so two blocks
 * are equal when their lines are equal and in the same order.
 */
package app.ui;

import java.util.ArrayList;

public final class OcrRawBlock {
    public final ArrayList lines;

    /**
     * The list reference is stored as passed, so later changes made by the caller show through.
     */
    public OcrRawBlock(ArrayList lines) {
        this.lines = lines;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrRawBlock)) {
            return false;
        }
        return this.lines.equals(((OcrRawBlock) obj).lines);
    }

    @Override
    public final int hashCode() {
        return this.lines.hashCode();
    }

    @Override
    public final String toString() {
        return "OcrRawBlock(lines=" + this.lines + ")";
    }
}
