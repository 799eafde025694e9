/*
 * The media-route features a player wants routes for (live audio, live video, remote playback),
 * in order of preference and without repeats; it is the list a route discovery preference takes.
 */
package media;

import android.media.MediaRoute2Info;

import java.util.ArrayList;
import java.util.Collection;

public final class CategoryList extends ArrayList<String> {
    public CategoryList() {
    }

    public CategoryList(Collection<String> features) {
        for (String feature : features) {
            add(feature);
        }
    }

    /** Local playback: routes that carry live audio and live video. */
    public static CategoryList forLocalPlayback() {
        CategoryList list = new CategoryList();
        list.add(MediaRoute2Info.FEATURE_LIVE_AUDIO);
        list.add(MediaRoute2Info.FEATURE_LIVE_VIDEO);
        return list;
    }

    /** Adds feature unless it is null or already listed. */
    @Override
    public boolean add(String feature) {
        if (feature == null || contains(feature)) {
            return false;
        }
        return super.add(feature);
    }
}
