/*
 * Hears what the audio and video renderers report: a playback event with the time it was posted,
 * updated decoder counters and a new video size. Calls arrive on the handler the dispatcher holds.
 */
package playback;

public interface AudioEventListener {
    void onRendererEvent(Object event, long elapsedRealtimeMs);

    void onDecoderCounters(v0.f counters);

    void onVideoSizeChanged(o0.x0_2 size);
}
