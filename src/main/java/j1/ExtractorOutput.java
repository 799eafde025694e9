/*
 * Where an extractor puts what it finds in a container: createTrackOutput makes the sink of one
 * track (trackType as the container numbers it), resetExtractor tells the receiver that reading
 * starts over, and onSeekMap hands over what is known about seeking in the file.
 */
package j1;

import extractor.SeekIndex;
import extractor.TrackSink;

public interface ExtractorOutput {
    TrackSink createTrackOutput(int trackId, int trackType);

    void resetExtractor();

    void onSeekMap(SeekIndex seekMap);
}
