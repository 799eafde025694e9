/*
 * Wraps a relative asset path as an AssetKey with value semantics: two AssetRefs are equal, and
 * hash alike, exactly when their rel strings are equal.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class AssetRef implements AssetKey {
    public final String rel;

    public AssetRef(String rel) {
        Intrinsics.checkNotNullParameter(rel, "rel");
        this.rel = rel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssetRef)) {
            return false;
        }
        AssetRef assetRef = (AssetRef) obj;
        // Only rel is compared, matching hashCode, so equal refs always land in the same hash
        // bucket.
        if (!Intrinsics.areEqual(this.rel, assetRef.rel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.rel.hashCode();
    }

    @Override
    public final String toString() {
        return i_2.B("Asset(rel=", this.rel, ")");
    }
}
