/*
 * Describes one web release: its version, minimum shell and Chrome versions, size, SHA-256 digest,
 * signature, download URLs and an optional key. It is an immutable value whose equals, hashCode
 * and toString cover all eight fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WebRelease {
    public final String sig;
    public final String webVersion;
    public final int minChrome;
    public final int minShell;
    public final long size;
    public final String sha256;
    public final List urls;
    public final String key;

    /**
     * The parameter order differs from the field declaration order: version, minShell, minChrome,
     * size, sha256, sig, urls, key.
     */
    public WebRelease(String str, int i, int i2, long j, String str2, String str3, List list, String str4) {
        this.webVersion = str;
        this.minShell = i;
        this.minChrome = i2;
        this.size = j;
        this.sha256 = str2;
        this.sig = str3;
        this.urls = list;
        this.key = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebRelease)) {
            return false;
        }
        WebRelease webRelease = (WebRelease) obj;
        // Two releases are equal only when every field matches, with the URL lists compared by
        // their own equals.
        if (!Intrinsics.areEqual(this.webVersion, webRelease.webVersion) || this.minShell != webRelease.minShell || this.minChrome != webRelease.minChrome || this.size != webRelease.size || !Intrinsics.areEqual(this.sha256, webRelease.sha256) || !Intrinsics.areEqual(this.sig, webRelease.sig) || !Intrinsics.areEqual(this.urls, webRelease.urls) || !Intrinsics.areEqual(this.key, webRelease.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the fields in the same order that equals compares them. webVersion and
        // urls are dereferenced directly, so they must be non-null, while a null key adds 0.
        int hashInt = i_2.z(this.minChrome, i_2.z(this.minShell, this.webVersion.hashCode() * 31, 31), 31);
        long j = this.size;
        int hash = i_2.c(i_2.c(i_2.e(j, hashInt, 31), 31, this.sha256), 31, this.sig);
        int hash2 = (this.urls.hashCode() + hash) * 31;
        String str = this.key;
        return hash2 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "WebRelease(webVersion=" + this.webVersion + ", minShell=" + this.minShell + ", minChrome=" + this.minChrome
                + ", size=" + this.size + ", sha256=" + this.sha256 + ", sig=" + this.sig + ", urls=" + this.urls
                + ", key=" + this.key + ")";
    }
}
