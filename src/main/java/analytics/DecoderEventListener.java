/*
 * Hears when the player sets up a video or an audio decoder, with the decoder's name. Both
 * callbacks do nothing unless overridden; as a player analytics listener (w0.b_2) it can sit in
 * the same listener set as the others.
 */
package analytics;

public interface DecoderEventListener extends w0.b_2 {
    default void onVideoDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
    }

    default void onAudioDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
    }
}
