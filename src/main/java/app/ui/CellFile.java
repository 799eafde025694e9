/*
 * Asset key that names a file by its relative path. Equality and hash depend only on relativePath,
 * so two instances with the same path act as the same key in maps and sets.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CellFile implements AssetKey {
    public final String relativePath;

    public CellFile(String relativePath) {
        this.relativePath = relativePath;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CellFile)) return false;
        CellFile other2 = (CellFile) other;
        return Intrinsics.areEqual(this.relativePath, other2.relativePath);
    }

    @Override public final int hashCode() {
        return this.relativePath.hashCode();
    }

    @Override public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.B("CellFile(rel=", this.relativePath, ")");
    }
}
