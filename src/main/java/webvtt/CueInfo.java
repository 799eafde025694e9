/*
 * One parsed WebVTT cue: its times (µs), its styled text and the placement settings from its
 * timing line (line and position as percentages, -1 when not given; text alignment).
 */
package webvtt;

import android.text.Layout;

public final class CueInfo {
    public final String id;
    public final long startTimeUs;
    public final long endTimeUs;
    public final CharSequence text;
    public final float line;
    public final float position;
    public final float size;
    public final Layout.Alignment alignment;

    public CueInfo(String id, long startTimeUs, long endTimeUs, CharSequence text, float line, float position,
            float size, Layout.Alignment alignment) {
        this.id = id;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.text = text;
        this.line = line;
        this.position = position;
        this.size = size;
        this.alignment = alignment;
    }
}
