/*
 * Immutable pair of an offset and a text that compares by value, so equal pairs match in
 * hash-based collections.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OcrTail {
    public final int offset;
    public final String text;

    public OcrTail(int i, String str) {
        this.offset = i;
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrTail)) {
            return false;
        }
        OcrTail ocrTail = (OcrTail) obj;
        if (this.offset != ocrTail.offset) {
            return false;
        }
        return Intrinsics.areEqual(this.text, ocrTail.text);
    }

    @Override
    public final int hashCode() {
        // Combines offset times 31 with the text hash; text must be non-null here.
        return this.text.hashCode() + (Integer.hashCode(this.offset) * 31);
    }

    @Override
    public final String toString() {
        return "OcrTail(offset=" + this.offset + ", text=" + this.text + ")";
    }
}
