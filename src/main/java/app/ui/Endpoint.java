/*
 * Value for endpoint data: a release, a minimum version and an ad-block flag, with equality,
 * hashing and text form over all three. release and minVersion may be null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Endpoint data: the release, the minimum version and the YouTube ad-block switch. */
public final class Endpoint {
    public final ReleaseInfo release;
    public final String minVersion;
    public final boolean ytAdBlock;

    public Endpoint(ReleaseInfo release, String minVersion, boolean ytAdBlock) {
        this.release = release;
        this.minVersion = minVersion;
        this.ytAdBlock = ytAdBlock;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Endpoint)) return false;
        Endpoint that = (Endpoint) other;
        // A null on both sides counts as equal.
        return Intrinsics.areEqual(this.release, that.release)
                && Intrinsics.areEqual(this.minVersion, that.minVersion)
                && this.ytAdBlock == that.ytAdBlock;
    }

    @Override
    public final int hashCode() {
        // The result is ((h(release) × 31) + h(minVersion)) × 31 + h(flag), with a null field
        // counting as 0; these are the same three fields that equals compares.
        int result = this.release == null ? 0 : this.release.hashCode();
        result = result * 31 + (this.minVersion == null ? 0 : this.minVersion.hashCode());
        result = result * 31 + Boolean.hashCode(this.ytAdBlock);
        return result;
    }

    @Override
    public final String toString() {
        return "Endpoint(release=" + this.release + ", minVersion=" + this.minVersion + ", ytAdBlock=" + this.ytAdBlock + ")";
    }
}
