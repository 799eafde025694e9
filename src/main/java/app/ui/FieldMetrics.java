/*
 * Immutable value describing a field's size, insets and margin. It places an item of a given size
 * against the right or bottom edge without letting it cross the left or top edge.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;


public final class FieldMetrics {
    public final int width;
    public final int height;
    public final int top;
    public final int bottom;
    public final int margin;
    public final int left;
    public final int right;

    public FieldMetrics(int width, int height, int top, int bottom, int margin, int left, int right) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.margin = margin;
        this.left = left;
        this.right = right;
    }

    /**
     * Left inset plus margin: the smallest x an item may start at.
     */
    public final int getLeftEdge() {
        return this.left + this.margin;
    }

    public final int getTopEdge() {
        return this.top + this.margin;
    }

    /**
     * Aligns an item of width `i` to the right edge. Example: width 1080, right 0, margin 16, left
     * 0 and item 300 gives max(16, 764) = 764. An item of 1100 gives max(16, -36) = 16, pinned to
     * the left edge.
     */
    public final int computeLeft(int i) {
        return Math.max(this.getLeftEdge(), this.width - this.right - this.margin - i);
    }

    /**
     * Same rule vertically: bottom-aligned, but never above `top` plus `margin`.
     */
    public final int computeTop(int i) {
        return Math.max(this.getTopEdge(), this.height - this.bottom - this.margin - i);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FieldMetrics)) {
            return false;
        }
        FieldMetrics other = (FieldMetrics) object;
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.top != other.top) {
            return false;
        }
        if (this.bottom != other.bottom) {
            return false;
        }
        if (this.margin != other.margin) {
            return false;
        }
        if (this.left != other.left) {
            return false;
        }
        return this.right == other.right;
    }

    @Override
    public final int hashCode() {
        // Folds all seven fields into the hash through `i_2.z`, in the same order that `equals`
        // compares them.
        int n = Integer.hashCode(this.width) * 31;
        n = i_2.z(this.height, n, 31);
        n = i_2.z(this.top, n, 31);
        n = i_2.z(this.bottom, n, 31);
        n = i_2.z(this.margin, n, 31);
        n = i_2.z(this.left, n, 31);
        return Integer.hashCode(this.right) + n;
    }

    @Override
    public final String toString() {
        // Prints every field as "Field(width=..., ..., right=...)".
        return s0.h_2.a(this.width, this.height, "Field(width=", ", height=", ", top=").append(this.top).append(", bottom=").append(this.bottom)
                .append(", margin=").append(this.margin).append(", left=").append(this.left).append(", right=").append(this.right).append(")")
                .toString();
    }
}
