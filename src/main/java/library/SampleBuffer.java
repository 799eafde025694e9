/*
 * Queue of the samples read for one track of a media source, with the decryption session (and the
 * events it reports to) that the samples' format needs.
 */
package library;

import app.ui.TargetAdapter;

import java.util.ArrayDeque;

public final class SampleBuffer {
    public final ArrayDeque<byte[]> samples = new ArrayDeque<>();
    public TargetAdapter session;
    public c1.k0_2 sessionEvents;
    public Object sessionFormat;

    /** Drops all queued samples; with resetFormat the format is forgotten too. */
    public void reset(boolean resetFormat) {
        samples.clear();
        if (resetFormat) {
            sessionFormat = null;
        }
    }
}
