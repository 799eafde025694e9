/*
 * Immutable subtitle cue with start and end times in milliseconds and its text, compared by value
 * on all three fields. withEnd makes a copy that keeps start and text and replaces the end.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MkvCue {
    public final long startMs;
    public final long endMs;
    public final String text;

    public MkvCue(long startMs, long endMs, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }

    /**
     * Builds a new cue because the fields are final; for example (1000, 2000, "hi") with endMs
     * 2500 gives (1000, 2500, "hi").
     */
    public static MkvCue withEnd(long endMs, MkvCue mkvCue) {
        long startMs = mkvCue.startMs;
        String text = mkvCue.text;
        Intrinsics.checkNotNullParameter(text, "text");
        return new MkvCue(startMs, endMs, text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MkvCue)) {
            return false;
        }
        MkvCue mkvCue = (MkvCue) obj;
        if (this.startMs != mkvCue.startMs) {
            return false;
        }
        if (this.endMs != mkvCue.endMs) {
            return false;
        }
        if (Intrinsics.areEqual(this.text, mkvCue.text)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines start, end and text, so cues that are equal under equals also get the same
        // hash.
        return this.text.hashCode() + androidx.media3.decoder.ffmpeg.i_2.e(this.endMs, Long.hashCode(this.startMs) * 31, 31);
    }

    @Override
    public final String toString() {
        return "MkvCue(startMs=" + this.startMs + ", endMs=" + this.endMs + ", text=" + this.text + ")";
    }
}
