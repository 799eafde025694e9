/*
 * Receives what an extractor finds in a stream: one TrackSink per track, the signal that all tracks
 * are known, and the seek index.
 */
package extractor;

public interface ExtractorSink extends j1.ExtractorOutput {
    TrackSink createTrackOutput(int trackId, int trackType);

    void resetExtractor();

    void onSeekMap(SeekIndex seekMap);
}
