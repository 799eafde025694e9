/*
 * Stand-in for media3's AudioSink.AudioTrackConfig: the settings of an audio track that an audio
 * sink opened or released.
 */
package j1;

public final class c {
}
