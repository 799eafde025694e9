/*
 * Value record of a WebRelease with a keyId and a channel. Equality requires all three fields to
 * match, and toString lists them as Download(web=..., keyId=..., channel=...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfo {
    public final WebRelease web;
    public final String keyId;
    public final String channel;

    public DownloadInfo(WebRelease web, String keyId, String channel) {
        this.web = web;
        this.keyId = keyId;
        this.channel = channel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadInfo)) return false;
        DownloadInfo that = (DownloadInfo) obj;
        if (!Intrinsics.areEqual(this.web, that.web)) return false;
        if (!Intrinsics.areEqual(this.keyId, that.keyId)) return false;
        return Intrinsics.areEqual(this.channel, that.channel);
    }

    @Override
    public final int hashCode() {
        // The hash starts from web times 31, folds in keyId, then adds channel's hash without a
        // multiply; a null web or channel makes this throw NullPointerException.
        int i = this.web.hashCode() * 31;
        int combined = androidx.media3.decoder.ffmpeg.i_2.c(i, 31, this.keyId);
        return this.channel.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.m(new StringBuilder("Download(web=").append(this.web).append(", keyId=").append(this.keyId).append(", channel="), this.channel, ")");
    }
}
