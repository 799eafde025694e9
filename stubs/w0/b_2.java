/*
 * Stand-in for media3's AnalyticsListener. Every callback has an empty default: e a load's media
 * data, h decoder counters, c a player error.
 */
package w0;

public interface b_2 {
    default void e(c1.y_2 mediaLoadData) {
    }

    default void h(v0.f decoderCounters) {
    }

    default void c(o0.e0_2 error) {
    }
}
