/*
 * Seek index made of consecutive chunks, each with its byte size, byte offset, duration and start
 * time (µs); seeking picks the last chunk that starts at or before the wanted time.
 */
package extractor;

public final class ChunkTable implements SeekIndex {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    private final long durationUs;

    public ChunkTable(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int last = timesUs.length - 1;
        this.durationUs = last < 0 ? 0 : timesUs[last] + durationsUs[last];
    }

    @Override
    public boolean isSeekable() {
        return timesUs.length > 0;
    }

    @Override
    public long durationUs() {
        return durationUs;
    }

    /** Index of the chunk to start reading from for a seek to timeUs. */
    public int chunkIndex(long timeUs) {
        return floorIndex(timesUs, timeUs);
    }

    /** Index of the last of the ascending times that is at or before timeUs; 0 when none is. */
    public static int floorIndex(long[] timesUs, long timeUs) {
        int low = 0;
        int high = timesUs.length - 1;
        int found = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (timesUs[mid] <= timeUs) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }
}
