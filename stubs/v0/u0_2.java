/*
 * Stand-in for media3's PlaybackInfo: one snapshot of the player's state. a is the timeline, o the
 * playback parameters (speed, pitch), i the track-selection result whose d holds the current
 * tracks, playbackState the state (1 idle, 2 buffering, 3 ready, 4 ended) and playWhenReady
 * whether it plays once ready. g gives a copy with other playback parameters.
 */
package v0;

public final class u0_2 {
    public final o0.m0_2 a;
    public final int playbackState;
    public final boolean playWhenReady;
    public final o0.f0_2 o;
    public final Result i;

    public u0_2(o0.m0_2 timeline, int playbackState, boolean playWhenReady, o0.f0_2 playbackParameters, Result trackSelectorResult) {
        this.a = timeline;
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.o = playbackParameters;
        this.i = trackSelectorResult;
    }

    public u0_2 g(o0.f0_2 playbackParameters) {
        return new u0_2(a, playbackState, playWhenReady, playbackParameters, i);
    }

    /** A track-selection result: d is the tracks it gives. */
    public static final class Result {
        public final o0.t0_2 d;

        public Result(o0.t0_2 tracks) {
            this.d = tracks;
        }
    }
}
