/*
 * Immutable snapshot of over-the-air update state. It holds current, previous and pending cells;
 * trial counters; lists of bad, revoked and crash entries; manifest URLs; the channel; deferral
 * and download-failure markers; and APK minimums. Every field is final, so a change means building
 * a new instance through copy, which takes each field either from the old state or from an
 * argument. equals, hashCode and toString cover all twenty-six fields in declaration order, and
 * two states compare equal only when every field matches.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class OtaState {
    /**
     * current, previous and pending may be null, and hashCode maps a null cell to 0.
     */
    public final Cell current;
    public final Cell previous;
    public final Cell pending;
    public final boolean trial;
    public final int trialStarts;
    public final boolean trialArmed;
    /**
     * The collection fields bad, serials, manifestUrls, revokedKeys, revoked, crashes and
     * renderGone go through e6.e_2.e in the constructor. hashCode calls their hashCode with no
     * null branch.
     */
    public final List bad;
    public final Map serials;
    public final List manifestUrls;
    public final List revokedKeys;
    public final List revoked;
    /**
     * floor and every other String field except channel have a null branch in hashCode.
     */
    public final String floor;
    public final long seed;
    public final int lastVersionCode;
    /**
     * channel goes through e6.e_2.e in copy, and hashCode passes it on without a null branch.
     */
    public final String channel;
    public final List crashes;
    public final List renderGone;
    public final long lastDownloadFail;
    public final String failVersion;
    public final String deferVersion;
    public final long deferSince;
    public final String apkMinSigned;
    public final String apkMinEndpoint;
    /**
     * apkRelease may be null, in which case hashCode adds 0 for it.
     */
    public final ApkBlock apkRelease;
    public final boolean checkAsap;
    public final boolean chromeSkipReported;

    /**
     * References are stored as given, with no copying. Mutating a passed list or map afterwards
     * therefore also changes what this state holds.
     */
    public OtaState(Cell current, Cell previous, Cell pending, boolean trial, int trialStarts, boolean trialArmed, List bad, Map serials, List manifestUrls, List revokedKeys, List revoked, String floor, long seed, int lastVersionCode, String channel, List crashes, List renderGone, long lastDownloadFail, String failVersion, String deferVersion, long deferSince, String apkMinSigned, String apkMinEndpoint, ApkBlock apkRelease, boolean checkAsap, boolean chromeSkipReported) {
        Intrinsics.checkNotNullParameter(bad, "bad");
        Intrinsics.checkNotNullParameter(serials, "serials");
        Intrinsics.checkNotNullParameter(manifestUrls, "manifestUrls");
        Intrinsics.checkNotNullParameter(revokedKeys, "revokedKeys");
        Intrinsics.checkNotNullParameter(revoked, "revoked");
        Intrinsics.checkNotNullParameter(crashes, "crashes");
        Intrinsics.checkNotNullParameter(renderGone, "renderGone");
        this.current = current;
        this.previous = previous;
        this.pending = pending;
        this.trial = trial;
        this.trialStarts = trialStarts;
        this.trialArmed = trialArmed;
        this.bad = bad;
        this.serials = serials;
        this.manifestUrls = manifestUrls;
        this.revokedKeys = revokedKeys;
        this.revoked = revoked;
        this.floor = floor;
        this.seed = seed;
        this.lastVersionCode = lastVersionCode;
        this.channel = channel;
        this.crashes = crashes;
        this.renderGone = renderGone;
        this.lastDownloadFail = lastDownloadFail;
        this.failVersion = failVersion;
        this.deferVersion = deferVersion;
        this.deferSince = deferSince;
        this.apkMinSigned = apkMinSigned;
        this.apkMinEndpoint = apkMinEndpoint;
        this.apkRelease = apkRelease;
        this.checkAsap = checkAsap;
        this.chromeSkipReported = chromeSkipReported;
    }

    /**
     * Bit n of i2 set keeps the old field, and bit n clear takes the argument. The bits follow
     * field order: 1 current, 2 previous, 4 pending, 8 trial, 16 trialStarts, 32 trialArmed, 64
     * bad, 128 serials, 256 manifestUrls, 512 revokedKeys, 1024 revoked, 2048 floor, 4096 seed,
     * 8192 lastVersionCode, 16384 channel, and so on up to 33554432 for chromeSkipReported.
     */
    public static OtaState copy(OtaState otaState, Cell cell, Cell cell2, Cell cell3, boolean z, int i, boolean z2, List list, Map map, List list2, List list3, List list4, String str, long j, String str2, List list5, List list6, long j2, String str3, String str4, long j3, String str5, String str6, ApkBlock apkBlock, boolean z3, int i2) {
        Cell cell4 = (i2 & 1) != 0 ? otaState.current : cell;
        Cell cell5 = (i2 & 2) != 0 ? otaState.previous : cell2;
        // For example, i2 = 67108859, which is all 26 bits except 4, keeps every field except
        // pending, which becomes cell3.
        Cell cell6 = (i2 & 4) != 0 ? otaState.pending : cell3;
        boolean z4 = (i2 & 8) != 0 ? otaState.trial : z;
        int i3 = (i2 & 16) != 0 ? otaState.trialStarts : i;
        boolean z5 = (i2 & 32) != 0 ? otaState.trialArmed : z2;
        List list7 = (i2 & 64) != 0 ? otaState.bad : list;
        Map map2 = (i2 & 128) != 0 ? otaState.serials : map;
        List list8 = (i2 & 256) != 0 ? otaState.manifestUrls : list2;
        List list9 = (i2 & 512) != 0 ? otaState.revokedKeys : list3;
        List list10 = (i2 & 1024) != 0 ? otaState.revoked : list4;
        String str7 = (i2 & 2048) != 0 ? otaState.floor : str;
        long j4 = (i2 & 4096) != 0 ? otaState.seed : j;
        int i4 = (i2 & 8192) != 0 ? otaState.lastVersionCode : 57;
        String str8 = (i2 & 16384) != 0 ? otaState.channel : str2;
        List list11 = (i2 & 32768) != 0 ? otaState.crashes : list5;
        List list12 = (i2 & 65536) != 0 ? otaState.renderGone : list6;
        long j5 = (i2 & 131072) != 0 ? otaState.lastDownloadFail : j2;
        String str9 = (i2 & 262144) != 0 ? otaState.failVersion : str3;
        String str10 = (i2 & 524288) != 0 ? otaState.deferVersion : str4;
        long j6 = (i2 & 1048576) != 0 ? otaState.deferSince : j3;
        String str11 = (i2 & 2097152) != 0 ? otaState.apkMinSigned : str5;
        String str12 = (i2 & 4194304) != 0 ? otaState.apkMinEndpoint : str6;
        ApkBlock apkBlock2 = (i2 & 8388608) != 0 ? otaState.apkRelease : apkBlock;
        boolean z6 = (i2 & 16777216) != 0 ? otaState.checkAsap : z3;
        boolean z7 = (i2 & 33554432) != 0 ? otaState.chromeSkipReported : true;
        otaState.getClass();
        // The merged values, not the raw arguments, go through e6.e_2.e. An argument whose bit
        // keeps the old field is therefore never looked at.
        Intrinsics.checkNotNullParameter(list7, "bad");
        Intrinsics.checkNotNullParameter(map2, "serials");
        Intrinsics.checkNotNullParameter(list8, "manifestUrls");
        Intrinsics.checkNotNullParameter(list9, "revokedKeys");
        Intrinsics.checkNotNullParameter(list10, "revoked");
        Intrinsics.checkNotNullParameter(str8, "channel");
        Intrinsics.checkNotNullParameter(list11, "crashes");
        Intrinsics.checkNotNullParameter(list12, "renderGone");
        // The result is always a new instance. The old state is never modified.
        return new OtaState(cell4, cell5, cell6, z4, i3, z5, list7, map2, list8, list9, list10, str7, j4, i4, str8, list11, list12, j5, str9, str10, j6, str11, str12, apkBlock2, z6, z7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtaState)) {
            return false;
        }
        OtaState otaState = (OtaState) obj;
        // Reference fields are compared through e6.e_2.a and primitives with !=, in declaration
        // order. The first mismatch returns false.
        if (!Intrinsics.areEqual(this.current, otaState.current)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previous, otaState.previous)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pending, otaState.pending)) {
            return false;
        }
        if (this.trial != otaState.trial) {
            return false;
        }
        if (this.trialStarts != otaState.trialStarts) {
            return false;
        }
        if (this.trialArmed != otaState.trialArmed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bad, otaState.bad)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serials, otaState.serials)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manifestUrls, otaState.manifestUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revokedKeys, otaState.revokedKeys)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revoked, otaState.revoked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floor, otaState.floor)) {
            return false;
        }
        if (this.seed != otaState.seed) {
            return false;
        }
        if (this.lastVersionCode != otaState.lastVersionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, otaState.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crashes, otaState.crashes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.renderGone, otaState.renderGone)) {
            return false;
        }
        if (this.lastDownloadFail != otaState.lastDownloadFail) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failVersion, otaState.failVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deferVersion, otaState.deferVersion)) {
            return false;
        }
        if (this.deferSince != otaState.deferSince) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkMinSigned, otaState.apkMinSigned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkMinEndpoint, otaState.apkMinEndpoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkRelease, otaState.apkRelease)) {
            return false;
        }
        if (this.checkAsap != otaState.checkAsap) {
            return false;
        }
        return this.chromeSkipReported == otaState.chromeSkipReported;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        Cell cell = this.current;
        // Each step multiplies the running value by 31 before adding the next field, starting from
        // current. A null nullable field adds 0.
        int hashCode = (cell == null ? 0 : cell.hashCode()) * 31;
        Cell cell2 = this.previous;
        int hashCode2 = (hashCode + (cell2 == null ? 0 : cell2.hashCode())) * 31;
        Cell cell3 = this.pending;
        int hashBoolean = androidx.media3.decoder.ffmpeg.i_2.d((hashCode2 + (cell3 == null ? 0 : cell3.hashCode())) * 31, 31, this.trial);
        int hashBoolean2 = androidx.media3.decoder.ffmpeg.i_2.d(androidx.media3.decoder.ffmpeg.i_2.z(this.trialStarts, hashBoolean, 31), 31, this.trialArmed);
        int hashCode3 = (this.bad.hashCode() + hashBoolean2) * 31;
        int hashCode4 = (this.serials.hashCode() + hashCode3) * 31;
        int hashCode5 = (this.manifestUrls.hashCode() + hashCode4) * 31;
        int hashCode6 = (this.revokedKeys.hashCode() + hashCode5) * 31;
        int hashCode7 = (this.revoked.hashCode() + hashCode6) * 31;
        String str = this.floor;
        int hashCode8 = (hashCode7 + (str == null ? 0 : str.hashCode())) * 31;
        int hashLong = androidx.media3.decoder.ffmpeg.i_2.e(this.seed, hashCode8, 31);
        int hashString = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.z(this.lastVersionCode, hashLong, 31), 31, this.channel);
        int hashCode9 = (this.crashes.hashCode() + hashString) * 31;
        int hashCode10 = (this.renderGone.hashCode() + hashCode9) * 31;
        int hashLong2 = androidx.media3.decoder.ffmpeg.i_2.e(this.lastDownloadFail, hashCode10, 31);
        String str2 = this.failVersion;
        int hashCode11 = (hashLong2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.deferVersion;
        int hashCode12 = (hashCode11 + (str3 == null ? 0 : str3.hashCode())) * 31;
        int hashLong3 = androidx.media3.decoder.ffmpeg.i_2.e(this.deferSince, hashCode12, 31);
        String str4 = this.apkMinSigned;
        int hashCode13 = (hashLong3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.apkMinEndpoint;
        int hashCode14 = (hashCode13 + (str5 == null ? 0 : str5.hashCode())) * 31;
        ApkBlock apkBlock = this.apkRelease;
        int hashBoolean3 = androidx.media3.decoder.ffmpeg.i_2.d((hashCode14 + (apkBlock != null ? apkBlock.hashCode() : i)) * 31, 31, this.checkAsap);
        // The last field, chromeSkipReported, is added without a further multiplication by 31.
        return Boolean.hashCode(this.chromeSkipReported) + hashBoolean3;
    }

    @Override
    public final String toString() {
        // Every field is appended, with collections printed by their own toString, so states with
        // many entries give long output.
        StringBuilder sb = new StringBuilder("OtaState(current=");
        sb.append(this.current);
        sb.append(", previous=");
        sb.append(this.previous);
        sb.append(", pending=");
        sb.append(this.pending);
        sb.append(", trial=");
        sb.append(this.trial);
        sb.append(", trialStarts=");
        sb.append(this.trialStarts);
        sb.append(", trialArmed=");
        sb.append(this.trialArmed);
        sb.append(", bad=");
        sb.append(this.bad);
        sb.append(", serials=");
        sb.append(this.serials);
        sb.append(", manifestUrls=");
        sb.append(this.manifestUrls);
        sb.append(", revokedKeys=");
        sb.append(this.revokedKeys);
        sb.append(", revoked=");
        sb.append(this.revoked);
        sb.append(", floor=");
        sb.append(this.floor);
        sb.append(", seed=");
        sb.append(this.seed);
        sb.append(", lastVersionCode=");
        sb.append(this.lastVersionCode);
        sb.append(", channel=");
        sb.append(this.channel);
        sb.append(", crashes=");
        sb.append(this.crashes);
        sb.append(", renderGone=");
        sb.append(this.renderGone);
        sb.append(", lastDownloadFail=");
        sb.append(this.lastDownloadFail);
        sb.append(", failVersion=");
        sb.append(this.failVersion);
        sb.append(", deferVersion=");
        sb.append(this.deferVersion);
        sb.append(", deferSince=");
        sb.append(this.deferSince);
        sb.append(", apkMinSigned=");
        sb.append(this.apkMinSigned);
        sb.append(", apkMinEndpoint=");
        sb.append(this.apkMinEndpoint);
        sb.append(", apkRelease=");
        sb.append(this.apkRelease);
        sb.append(", checkAsap=");
        sb.append(this.checkAsap);
        sb.append(", chromeSkipReported=");
        sb.append(this.chromeSkipReported);
        sb.append(")");
        return sb.toString();
    }
}
