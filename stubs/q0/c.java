/*
 * Stand-in for media3's CueGroup: the cues a shown at time b (µs).
 */
package q0;

import java.util.List;

public final class c {
    public final List a;
    public final long b;

    public c(List cues, long presentationTimeUs) {
        this.a = cues;
        this.b = presentationTimeUs;
    }
}
