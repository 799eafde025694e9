/*
 * Wraps one uri string as a TimerHelper value whose equality and hash depend on uri alone, so two
 * instances built from the same text are equal and usable interchangeably as map or set keys.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class VideoSource extends TimerHelper {
    public final String uri;

    public VideoSource(String uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (!(otherObj instanceof VideoSource)) {
            return false;
        }
        VideoSource other = (VideoSource) otherObj;
        if (!Intrinsics.areEqual(this.uri, other.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return i_2.B("Video(uri=", this.uri, ")");
    }
}
