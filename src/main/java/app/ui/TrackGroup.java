/*
 * Receives the tracks an extractor finds while a clip is cut from a file. Every track gets a
 * TrackOutputAdapter; once all tracks are known, the one the clip key names becomes output and
 * gets its decoding sink from the setup. It also keeps the seek map, the latest sample time seen
 * and whether cutting is finished.
 */
package app.ui;

import java.util.ArrayList;

public final class TrackGroup implements j1.q_2 {
    public final ClipTrackKey key;
    public final DecoderSetup setup;
    public final ArrayList tracks = new ArrayList();
    /** The track being cut, once tracks have ended and it was found. */
    public TrackOutputAdapter output;
    public j1.c0_2 seekMap;
    public long lastTimeUs;
    public boolean tracksEnded;
    /** Set once samples pass the clip's end. */
    public boolean finished;

    public TrackGroup(ClipTrackKey key, DecoderSetup setup) {
        this.key = key;
        this.setup = setup;
    }

    @Override
    public final j1.i0_2 D(int id, int type) {
        TrackOutputAdapter track = new TrackOutputAdapter(id, type, this);
        this.tracks.add(track);
        return track;
    }

    @Override
    public final void t(j1.c0_2 seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public final void endTracks() {
        this.tracksEnded = true;
        TrackOutputAdapter found = null;
        int sameMime = 0;
        for (Object o : this.tracks) {
            TrackOutputAdapter track = (TrackOutputAdapter) o;
            String mime = track.format != null ? track.format.n : null;
            if (this.key.trackId != null && this.key.trackId.equals(String.valueOf(track.trackId))) {
                found = track;
                break;
            }
            if (mime != null && mime.equals(this.key.mime)) {
                if (sameMime == this.key.sameMimeOrdinal) {
                    found = track;
                    break;
                }
                sameMime++;
            }
        }
        this.output = found;
        if (found != null) {
            this.setup.invoke(found);
        }
    }

    /** The tracks in the file, as id and MIME type, for the log. */
    public final ArrayList availableTracks() {
        ArrayList list = new ArrayList(this.tracks.size());
        for (Object o : this.tracks) {
            TrackOutputAdapter track = (TrackOutputAdapter) o;
            list.add(track.trackId + ":" + (track.format != null ? track.format.n : "?"));
        }
        return list;
    }

    /** After a seek the reader starts over at a key point: buffered bytes and times are dropped. */
    public final void onSeek() {
        this.lastTimeUs = 0L;
        for (Object o : this.tracks) {
            ((TrackOutputAdapter) o).buffer.f_2 = 0;
        }
    }
}
