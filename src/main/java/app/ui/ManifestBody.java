/*
 * Immutable value for a manifest payload: serial number, halt flag, revoke-key and manifest-URL
 * lists, an optional APK block and a channel map, with field-wise equality, hashing and text form.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

public final class ManifestBody {
    public final long serial;
    public final boolean halt;
    public final Object manifestUrls;
    public final LinkedHashMap channels;
    public final ApkBlock apk;
    public final Object revokeKeys;

    /**
     * The argument order differs from the field order: the first list becomes revokeKeys and the
     * second becomes manifestUrls.
     */
    public ManifestBody(long j, boolean z, List list, List list2, ApkBlock apkBlock, LinkedHashMap linkedHashMap) {
        this.serial = j;
        this.halt = z;
        this.revokeKeys = list;
        this.manifestUrls = list2;
        this.apk = apkBlock;
        this.channels = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManifestBody)) {
            return false;
        }
        ManifestBody that = (ManifestBody) obj;
        // Only apk is compared null-tolerantly. channels uses Map equality, so two maps with the
        // same entries in a different insertion order still compare equal.
        return serial == that.serial && halt == that.halt && revokeKeys.equals(that.revokeKeys) && manifestUrls.equals(that.manifestUrls) && Intrinsics.areEqual(apk, that.apk) && channels.equals(that.channels);
    }

    @Override
    public final int hashCode() {
        int i;
        int m = i_2.d(Long.hashCode(serial) * 31, 31, halt);
        int hashCode = (revokeKeys.hashCode() + m) * 31;
        int hashCode2 = (manifestUrls.hashCode() + hashCode) * 31;

        // A null apk contributes 0 to the hash, which keeps hashing consistent with the
        // null-tolerant apk comparison in equals.
        if (apk == null) i = 0;
        else i = apk.hashCode();

        return channels.hashCode() + ((hashCode2 + i) * 31);
    }

    @Override
    public final String toString() {
        return "ManifestBody(serial=" + serial + ", halt=" + halt + ", revokeKeys=" + revokeKeys + ", manifestUrls=" + manifestUrls + ", apk=" + apk + ", channels=" + channels + ")";
    }
}
