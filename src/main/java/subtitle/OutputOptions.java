/*
 * How a subtitle parser hands out its cues: only those from startTimeUs on, or, with
 * outputAllCues, also the earlier ones (after the later ones).
 */
package subtitle;

public final class OutputOptions {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final long startTimeUs;
    public final boolean outputAllCues;

    public OutputOptions(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }

    public static OutputOptions allCues() {
        return new OutputOptions(TIME_UNSET, false);
    }
}
