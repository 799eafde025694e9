/*
 * What a Matroska file's header says: the segment title (empty when none) and its track entries
 * in file order. Track types follow the Matroska numbering: 1 video, 2 audio, 17 subtitles.
 */
package media;

import app.ui.MkvTrack;

import java.util.ArrayList;
import java.util.List;

public final class TrackInfo {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_SUBTITLE = 17;

    public final String title;
    public final List<MkvTrack> tracks;

    public TrackInfo(String title, List<MkvTrack> tracks) {
        this.title = title;
        this.tracks = tracks;
    }

    /** The tracks of one type, in file order. */
    public final List<MkvTrack> tracksOfType(int type) {
        ArrayList<MkvTrack> result = new ArrayList<>();
        for (MkvTrack track : this.tracks) {
            if (track.type == type) {
                result.add(track);
            }
        }
        return result;
    }

    /** The track with this number, or null. */
    public final MkvTrack track(int number) {
        for (MkvTrack track : this.tracks) {
            if (track.number == number) {
                return track;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "TrackInfo(title=" + title + ", tracks=" + tracks.size() + ")";
    }
}
