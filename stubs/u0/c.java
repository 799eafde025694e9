/*
 * Stand-in for media3's Decoder: dequeue an input buffer (f), queue it back filled (d), dequeue a
 * decoded output (e, null when none is ready), set the start time before which outputs are
 * skipped (b), flush and release (a).
 */
package u0;

public interface c {
    Object f() throws d_2;

    void d(Object inputBuffer) throws d_2;

    Object e() throws d_2;

    void b(long outputStartTimeUs);

    void flush();

    void a();
}
