/*
 * Stand-in for media3's AudioSink.Listener: a skip-silence change, b a position advance (µs), c an
 * audio track opened, k one released, d a capabilities change, f an offload buffer emptied, g a
 * sink error, i a discontinuity, j and q offload and wakeup events, r an underrun (buffer size,
 * buffer duration ms, ms since the last feed).
 */
package x0;

public interface k_2 {
    void a(boolean skipSilenceEnabled);

    void b(long positionUs);

    void c(j1.c config);

    void k(j1.c config);

    void d();

    void f();

    void g(Exception error);

    void i();

    void j();

    void q();

    void r(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
}
