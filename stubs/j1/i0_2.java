/*
 * Stand-in for media3's TrackOutput: where an extractor sends one track's data. d gives the track's
 * format; c reads sample bytes from an input (returning the count, or -1 at an allowed end of
 * input); a takes sample bytes from a ParsableByteArray; b closes a sample of size bytes that ended
 * offset bytes before the last byte written, with its time (µs) and flags.
 */
package j1;

public interface i0_2 {
    void d(o0.n_2 format);

    int c(o0.g_2 input, int length, boolean allowEndOfInput);

    void a(r0.p_2 data, int length, int sampleDataPart);

    void b(long timeUs, int flags, int size, int offset, h0_2 cryptoData);
}
