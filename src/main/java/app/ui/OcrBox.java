/*
 * Immutable axis-aligned rectangle in float coordinates with size, centre, union and padding
 * helpers, and value equality on all four edges.
 */
package app.ui;

public final class OcrBox {
    public final float left, top, right, bottom;
    public OcrBox(float left, float top, float right, float bottom) { this.left = left; this.top = top; this.right = right; this.bottom = bottom; }
    public final float width() { return right - left; }
    public final float height() { return bottom - top; }
    /**
     * Negative sides count as 0, so an inverted box has area 0 and not a positive product of two
     * negatives.
     */
    public final float area() { return Math.max(0f, width()) * Math.max(0f, height()); }
    public final float centerX() { return (left + right) / 2f; }
    public final float centerY() { return (top + bottom) / 2f; }
    /**
     * Returns the smallest box holding both; neither input is changed.
     */
    public final OcrBox union(OcrBox o) { return new OcrBox(Math.min(left, o.left), Math.min(top, o.top), Math.max(right, o.right), Math.max(bottom, o.bottom)); }
    /**
     * Each edge moves out by px, so width grows by 2 × px; a negative px shrinks the box.
     */
    public static OcrBox inflate(OcrBox b, float px) { return new OcrBox(b.left - px, b.top - px, b.right + px, b.bottom + px); }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OcrBox)) return false;
        OcrBox other = (OcrBox) o;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // Float.hashCode in hashCode.
        return Float.compare(left, other.left) == 0 && Float.compare(top, other.top) == 0
                && Float.compare(right, other.right) == 0 && Float.compare(bottom, other.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(right)) * 31 + Float.hashCode(bottom);
    }

    @Override
    public final String toString() {
        return "OcrBox(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
