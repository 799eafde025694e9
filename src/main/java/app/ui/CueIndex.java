/*
 * Seek index of a Matroska file as MatroskaSubtitleParser.buildCueIndex finds it: the time of the
 * first key block of each cluster in microseconds, paired by index with that cluster's byte
 * position, the byte offset where the last cluster ends, and the file's duration in microseconds.
 */
package app.ui;

import java.util.Arrays;

public final class CueIndex {
    public final long[] timesUs;
    public final long[] positions;
    public final long end;
    public final long durationUs;

    public CueIndex(long[] timesUs, long[] positions, long end, long durationUs) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.end = end;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CueIndex)) {
            return false;
        }
        CueIndex index = (CueIndex) other;
        return Arrays.equals(timesUs, index.timesUs) && Arrays.equals(positions, index.positions) && end == index.end && durationUs == index.durationUs;
    }

    @Override
    public final int hashCode() {
        return ((Arrays.hashCode(timesUs) * 31 + Arrays.hashCode(positions)) * 31 + Long.hashCode(end)) * 31 + Long.hashCode(durationUs);
    }

    @Override
    public final String toString() {
        return "CueIndex(clusters=" + timesUs.length + ", end=" + end + ", durationUs=" + durationUs + ")";
    }
}
