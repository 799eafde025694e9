/*
 * An immutable value that pairs a path, size, hash and lazy flag, with equals, hashCode and
 * toString over all four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class BundleFile {
    public final String hash;
    public final boolean lazy;
    public final String path;
    public final long size;

    public BundleFile(String p, long s, String h, boolean lazy) {
        this.path = p;
        this.size = s;
        this.hash = h;
        this.lazy = lazy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleFile)) {
            return false;
        }
        BundleFile bundleFile = (BundleFile) obj;
        // Two instances are equal only when path, size, hash and lazy all match. Equal objects get
        // equal hash codes because hashCode mixes the same four fields.
        if (!Intrinsics.areEqual(this.path, bundleFile.path)) {
            return false;
        }
        if (this.size != bundleFile.size) {
            return false;
        }
        return Intrinsics.areEqual(this.hash, bundleFile.hash) && this.lazy == bundleFile.lazy;
    }

    @Override
    public final int hashCode() {
        // Calls path.hashCode() directly, so hashing requires a non-null path.
        int combined = androidx.media3.decoder.ffmpeg.i_2.e(this.size, this.path.hashCode() * 31, 31);
        return Boolean.hashCode(this.lazy) + androidx.media3.decoder.ffmpeg.i_2.c(combined, 31, this.hash);
    }

    @Override
    public final String toString() {
        return "BundleFile(p=" + this.path + ", s=" + this.size + ", h=" + this.hash + ", lazy=" + this.lazy + ")";
    }
}
