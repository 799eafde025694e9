/*
 * Value type for a source identified by its url. Equality and hashCode depend only on the url, so
 * two instances built from equal strings are interchangeable as map keys. toString renders it as
 * Youtube(url=...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeSource extends TimerHelper {
    public final String url;

    public YoutubeSource(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YoutubeSource)) {
            return false;
        }
        YoutubeSource youtubeSource = (YoutubeSource) obj;
        if (!Intrinsics.areEqual(this.url, youtubeSource.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.B("Youtube(url=", this.url, ")");
    }
}
