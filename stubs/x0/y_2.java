/*
 * Stand-in for media3's DefaultAudioSink state checked by a periodic task: h0 is the time (µs)
 * written since the last flush of r, and r is the output whose f() flushes it.
 */
package x0;

public final class y_2 {
    public long h0;
    public final Output r;

    public y_2(Output output) {
        this.r = output;
    }

    /** The sink's output; f flushes what it holds. */
    public interface Output {
        void f();
    }
}
