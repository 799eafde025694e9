/*
 * Stand-in for media3's CuesWithTiming: cues a shown from time b for c microseconds (c is the
 * unset marker when they last until the next cues).
 */
package g2;

import java.util.List;

public final class a_2 {
    public final List a;
    public final long b;
    public final long c;

    public a_2(List cues, long startTimeUs, long durationUs) {
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
    }
}
