/*
 * Holds one release description: version, download URLs, SHA-256 text, size and a verified flag,
 * compared field by field. The secondary constructor copies an ApkBlock but first passes its URL
 * list through OtaConfigs.sortUrls with ReleaseSources.allowedHosts. As a result, two releases
 * built from blocks that differ only in URL order can compare equal or unequal depending on what
 * sortUrls returns.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// Описание релиза: версия, адреса загрузки, SHA-256, размер и признак проверки.
public final class ReleaseInfo {
    public final String version;
    public final List urls;
    public final String sha256;
    public final long size;
    public final boolean verified;

    public ReleaseInfo(String version, List urls, String sha256, long size, boolean verified) {
        super();
        this.version = version;
        this.urls = urls;
        this.sha256 = sha256;
        this.size = size;
        this.verified = verified;
    }

    public ReleaseInfo(ApkBlock b) {
        // The urls field keeps whatever list sortUrls returns, not b.urls itself.
        this(b.version, OtaConfigs.sortUrls(b.urls, ReleaseSources.allowedHosts), b.sha256, b.size, b.verified);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReleaseInfo)) {
            return false;
        } else if (!Intrinsics.areEqual(this.version, ((ReleaseInfo) other).version)) {
            return false;
        } else if (!Intrinsics.areEqual(this.urls, ((ReleaseInfo) other).urls)) {
            return false;
        } else if (!Intrinsics.areEqual(this.sha256, ((ReleaseInfo) other).sha256)) {
            return false;
        } else if (this.size != ((ReleaseInfo) other).size) {
            return false;
        } else {
            return this.verified == ((ReleaseInfo) other).verified;
        }
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, with version first and verified last. version and
        // urls are dereferenced directly, so they must be non-null for hashCode to work.
        int result = this.version.hashCode();
        result = result * 31 + this.urls.hashCode();
        result = androidx.media3.decoder.ffmpeg.i_2.c(result * 31, 31, this.sha256);
        result = androidx.media3.decoder.ffmpeg.i_2.e(this.size, result, 31);
        result += Boolean.hashCode(this.verified);
        return result;
    }

    @Override
    public String toString() {
        return "Release(version=" + this.version + ", urls=" + this.urls + ", sha256=" + this.sha256 + ", size=" + this.size + ", verified=" + this.verified + ")";
    }
}
