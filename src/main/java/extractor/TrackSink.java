/*
 * Where an extractor sends one track's data: the track's format, then the sample bytes and, for
 * each sample, its time, flags, size and the offset of its end from the last byte written.
 */
package extractor;

public interface TrackSink {
    void format(Object format);

    void sampleData(byte[] data, int offset, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
