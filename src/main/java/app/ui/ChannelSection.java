/*
 * Value record for a channel's web release, rollout number, floor string and revoked list, with
 * equals, hashCode and toString built field by field.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSection {
    public final WebRelease web;
    public final int rollout;
    public final String floor;
    public final ArrayList revoked;

    /**
     * web and floor may be null; revoked must not be, because equals and hashCode call it
     * directly.
     */
    public ChannelSection(WebRelease web, int rollout, String floor, ArrayList revoked) {
        this.web = web;
        this.rollout = rollout;
        this.floor = floor;
        this.revoked = revoked;
    }

    /**
     * Fields are compared in order and the check stops at the first difference; web and floor are
     * compared null-aware.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ChannelSection)) return false;
            ChannelSection that = (ChannelSection) other;
            if (!Intrinsics.areEqual(this.web, that.web)) return false;
            if (this.rollout != that.rollout) return false;
            if (!Intrinsics.areEqual(this.floor, that.floor)) return false;
            return this.revoked.equals(that.revoked);
        }
        return true;
    }

    /**
     * Uses the same four fields as equals, with a null web or floor counting as 0, so equal
     * sections always hash alike.
     */
    public final int hashCode() {
        WebRelease webRelease = this.web;
        int hashCodeCode = (webRelease == null ? 0 : webRelease.hashCode()) * 31;
        int n = i_2.z(this.rollout, hashCodeCode, 31);
        String str = this.floor;
        return this.revoked.hashCode() + ((n + (str != null ? str.hashCode() : 0)) * 31);
    }

    public final String toString() {
        WebRelease webRelease = this.web;
        int n = this.rollout;
        String str = this.floor;
        ArrayList arrayList = this.revoked;
        StringBuilder builder = new StringBuilder("ChannelSection(web=");
        builder.append(webRelease);
        builder.append(", rollout=");
        builder.append(n);
        builder.append(", floor=");
        builder.append(str);
        builder.append(", revoked=");
        builder.append(arrayList);
        builder.append(")");
        return builder.toString();
    }
}
