/*
 * Holds a recognized image's width, its height and its list of blocks as an immutable value, with
 * field-wise equality and hashing and a masked copy helper.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OcrRaw {
    public final int width;
    public final int height;
    public final List blocks;

    public OcrRaw(int width, int height, List blocks) {
        this.width = width;
        this.height = height;
        this.blocks = blocks;
    }

    // Each bit set in mask takes that field from raw instead of the given value.
    public static OcrRaw copy(OcrRaw raw, int width, int height, ArrayList blocks, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps raw's width and blocks and takes the given height.
        int newWidth = (mask & 1) != 0 ? raw.width : width;
        int newHeight = (mask & 2) != 0 ? raw.height : height;
        List newBlocks = (mask & 4) != 0 ? raw.blocks : blocks;
        return new OcrRaw(newWidth, newHeight, newBlocks);
    }

    @Override
    public String toString() {
        return "OcrRaw(width=" + this.width + ", height=" + this.height + ", blocks=" + this.blocks + ")";
    }

    @Override
    public int hashCode() {
        // Combines width, height and blocks with multiplier 31, so equal values always give equal
        // hashes, as equals requires.
        return this.blocks.hashCode() + (((Integer.hashCode(this.width) * 31) + this.height) * 31);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OcrRaw)) {
            return false;
        }
        OcrRaw raw = (OcrRaw) o;
        return this.width == raw.width && this.height == raw.height && Intrinsics.areEqual(this.blocks, raw.blocks);
    }
}
