/*
 * Immutable note value holding an id, a title, a text and a long time, compared field by field and
 * printed with all four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TimedNote {
    public final String id;
    public final String title;
    public final String text;
    public final long time;

    /**
     * The constructor takes time first, unlike the field order.
     */
    public TimedNote(long time, String id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimedNote)) return false;
        TimedNote note = (TimedNote) other;
        if (!Intrinsics.areEqual(id, note.id)) return false;
        if (!Intrinsics.areEqual(title, note.title)) return false;
        if (!Intrinsics.areEqual(text, note.text)) return false;
        
        return time == note.time;
    }

    @Override
    public int hashCode() {
        // hashCode calls id.hashCode() directly, so id must be non-null, while equals accepts null
        // fields. Title and text are folded in with multiplier 31, and the time hash is added
        // last.
        int result = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c(id.hashCode() * 31, 31, title), 31,
                text);
        return result + Long.hashCode(time);
    }

    @Override
    public String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.n("Весть(id=", id, ", заголовок=", title, ", текст=")
                .append(text).append(", когда=").append(time).append(")").toString();
    }
}
