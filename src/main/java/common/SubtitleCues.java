/*
 * Turns parsed cues into the timed cue groups a subtitle parser outputs: the timeline is cut at
 * every cue start and end, and each stretch in which some cue is shown becomes one group holding
 * the cues visible during it. Groups before the options' start time are left out, or, when all
 * cues are wanted, sent after the others.
 */
package common;

import android.graphics.Color;
import android.text.Layout;

import app.bridge.OcrCache;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import r0.e_2;
import subtitle.OutputOptions;
import webvtt.CueInfo;

public final class SubtitleCues {
    private static final float DIMEN_UNSET = -3.4028235E38f;
    private static final int TYPE_UNSET = Integer.MIN_VALUE;

    private SubtitleCues() {
    }

    public static void emit(OcrCache parsed, OutputOptions options, e_2 output) {
        @SuppressWarnings("unchecked")
        List<CueInfo> cues = (List<CueInfo>) parsed.target;
        TreeSet<Long> cuts = new TreeSet<>();
        for (CueInfo cue : cues) {
            cuts.add(cue.startTimeUs);
            cuts.add(cue.endTimeUs);
        }
        Long[] times = cuts.toArray(new Long[0]);
        List<g2.a_2> groups = new ArrayList<>();
        for (int i = 0; i + 1 < times.length; i++) {
            long from = times[i];
            long to = times[i + 1];
            List<q0.b_2> visible = new ArrayList<>();
            for (CueInfo cue : cues) {
                if (cue.startTimeUs <= from && cue.endTimeUs >= to) {
                    visible.add(toCue(cue));
                }
            }
            if (!visible.isEmpty()) {
                groups.add(new g2.a_2(visible, from, to - from));
            }
        }
        long startUs = options.startTimeUs;
        List<g2.a_2> earlier = new ArrayList<>();
        for (g2.a_2 group : groups) {
            if (startUs == OutputOptions.TIME_UNSET || group.b + group.c > startUs) {
                output.accept(group);
            } else {
                earlier.add(group);
            }
        }
        if (options.outputAllCues) {
            for (g2.a_2 group : earlier) {
                output.accept(group);
            }
        }
    }

    private static q0.b_2 toCue(CueInfo cue) {
        float line = cue.line >= 0 ? cue.line / 100f : DIMEN_UNSET;
        float position = cue.position >= 0 ? cue.position / 100f : DIMEN_UNSET;
        float size = cue.size >= 0 ? cue.size / 100f : DIMEN_UNSET;
        return new q0.b_2(cue.text, cue.alignment != null ? cue.alignment : Layout.Alignment.ALIGN_CENTER, null, null,
                line, line == DIMEN_UNSET ? TYPE_UNSET : 0, TYPE_UNSET, position, TYPE_UNSET, TYPE_UNSET,
                DIMEN_UNSET, size, DIMEN_UNSET, false, Color.BLACK, TYPE_UNSET, 0f);
    }
}
