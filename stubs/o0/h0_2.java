/*
 * Stand-in for media3's Player.Listener. Every callback has an empty default, so a listener only
 * overrides the events it handles: D playing changed, b video size, c error, k first frame
 * rendered, q tracks changed, w playback state (1 idle, 2 buffering, 3 ready, 4 ended), e
 * suppression reason, h item transition, t and n cues, l track-selection parameters, g audio
 * attributes, C media metadata, s stream metadata.
 */
package o0;

import java.util.List;

public interface h0_2 {
    default void D(boolean isPlaying) {
    }

    default void b(x0_2 videoSize) {
    }

    default void c(e0_2 error) {
    }

    default void k() {
    }

    default void q(t0_2 tracks) {
    }

    default void w(int playbackState) {
    }

    default void e(int reason) {
    }

    default void h(w_2 mediaItem, int reason) {
    }

    default void t(q0.c cueGroup) {
    }

    default void n(List cues) {
    }

    default void l(r0_2 parameters) {
    }

    default void g(c audioAttributes) {
    }

    default void C(z_2 mediaMetadata) {
    }

    default void s(b0_2 metadata) {
    }
}
