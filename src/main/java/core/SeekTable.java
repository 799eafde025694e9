/*
 * Seek index built by scanning a container: the start time (µs) and byte offset of each seekable
 * chunk, the total duration (µs) and the offset where the last chunk ends.
 */
package core;

public final class SeekTable {
    public final long[] timesUs;
    public final long[] offsets;
    public final long durationUs;
    public final long endOffset;

    public SeekTable(long[] timesUs, long[] offsets, long durationUs, long endOffset) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.endOffset = endOffset;
    }
}
