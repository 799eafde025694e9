/*
 * Immutable value for one APK release, with equality, hashing and text form over all six fields.
 * The constructor requires version, urls and sha256 to be non-null. minVersion may be null, and
 * equality and hashing handle it.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** APK release details: version, download URLs, size, checksum and minimum version. */
public final class ApkBlock {

    public final String version;
    public final List urls;
    public final long size;
    public final String sha256;
    public final String minVersion;
    public final boolean verified;

    public ApkBlock(
            String version,
            List urls,
            long size,
            String sha256,
            String minVersion,
            boolean verified) {
        // Fails fast on a null in the three required fields. minVersion has no such check.
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(urls, "urls");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        this.version = version;
        this.urls = urls;
        this.size = size;
        this.sha256 = sha256;
        this.minVersion = minVersion;
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApkBlock)) return false;
        ApkBlock that = (ApkBlock) other;
        // urls is compared with the list's own equals, so two lists with the same elements in the
        // same order match.
        return Intrinsics.areEqual(this.version, that.version)
                && Intrinsics.areEqual(this.urls, that.urls)
                && this.size == that.size
                && Intrinsics.areEqual(this.sha256, that.sha256)
                && Intrinsics.areEqual(this.minVersion, that.minVersion)
                && this.verified == that.verified;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares is folded into the hash with multiplier 31, so equal
        // blocks always hash equally.
        int result = this.version.hashCode() * 31;
        result = (this.urls.hashCode() + result) * 31;
        result = i_2.c(i_2.e(this.size, result, 31), 31, this.sha256);
        // A null minVersion contributes 0.
        result = (result + (this.minVersion == null ? 0 : this.minVersion.hashCode())) * 31;
        return Boolean.hashCode(this.verified) + result;
    }

    @Override
    public final String toString() {
        return "ApkBlock(version=" + this.version + ", urls=" + this.urls + ", size=" + this.size
                + ", sha256=" + this.sha256 + ", minVersion=" + this.minVersion + ", verified=" + this.verified + ")";
    }
}
