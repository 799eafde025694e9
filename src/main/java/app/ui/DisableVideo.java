/*
 * Value holding a required notice string, checked at construction, with equality and hashing by
 * the notice alone; it prints as DisableVideo(notice=...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DisableVideo {
    public final String notice;

    public DisableVideo(String str) {
        Intrinsics.checkNotNullParameter(str, "notice");
        this.notice = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisableVideo)) {
            return false;
        }
        DisableVideo disableVideo = (DisableVideo) obj;
        if (!Intrinsics.areEqual(this.notice, disableVideo.notice)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.notice.hashCode();
    }

    public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.B("DisableVideo(notice=", this.notice, ")");
    }
}
