/*
 * Stand-in for media3's MediaItem: the uri of the media to play.
 */
package o0;

import android.net.Uri;

public final class w_2 {
    public final Uri uri;

    private w_2(Uri uri) {
        this.uri = uri;
    }

    public static w_2 fromUri(Uri uri) {
        return new w_2(uri);
    }
}
