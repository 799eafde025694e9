/*
 * Takes one video frame near a time, already scaled down to fit a box (Android 8.1 and later), so
 * large videos never decode a full-size frame for a thumbnail.
 */
package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class FrameFetcher {
    private FrameFetcher() {
    }

    public static Bitmap extractFrame(MediaMetadataRetriever retriever, long timeUs, int maxWidth, int maxHeight) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, maxWidth, maxHeight);
    }
}
