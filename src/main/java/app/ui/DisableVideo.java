/*
 * Value holding a required notice string, checked at construction, with equality and hashing by
 * the notice alone; it prints as DisableVideo(notice=...).
 */
package app.ui;

public final class DisableVideo {
    public final String notice;

    public DisableVideo(String str) {
        e6.e_2.e(str, "notice");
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
        if (!e6.e_2.a(this.notice, disableVideo.notice)) {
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
