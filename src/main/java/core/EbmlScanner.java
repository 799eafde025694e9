/*
 * Builds a seek index for a Matroska file that the player found without one. It walks the EBML
 * structure of the Segment: the Cues element gives the index directly; without Cues, the start
 * offset and timecode of every Cluster are collected instead. Offsets are absolute file offsets.
 */
package core;

import app.ui.UriFileReader;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Every read goes through the shared position and window fields, and scan resets position to 0, so
 * one instance serves one scan at a time.
 */
public final class EbmlScanner implements Closeable {
    private static final long SEGMENT = 0x18538067L;
    private static final long INFO = 0x1549A966L;
    private static final long TIMECODE_SCALE = 0x2AD7B1L;
    private static final long DURATION = 0x4489L;
    private static final long CUES = 0x1C53BB6BL;
    private static final long CUE_POINT = 0xBBL;
    private static final long CUE_TIME = 0xB3L;
    private static final long CUE_TRACK_POSITIONS = 0xB7L;
    private static final long CUE_CLUSTER_POSITION = 0xF1L;
    private static final long CLUSTER = 0x1F43B675L;
    private static final long CLUSTER_TIMECODE = 0xE7L;

    public final UriFileReader source;
    private final ByteBuffer window;
    /**
     * A value of -1 means nothing is buffered yet, which forces the first readByte to fill the
     * window.
     */
    private long windowStart = -1;
    /**
     * This is the absolute file offset of the next byte to decode, and readByte advances it.
     */
    private long position;

    public EbmlScanner(UriFileReader source, int bufferSize) {
        this.source = source;
        // The window is never smaller than 16 bytes, even when a smaller or negative size is
        // passed.
        this.window = ByteBuffer.allocate(Math.max(16, bufferSize));
    }

    /** Returns the index, or null when the file has none that can be read within the limit. */
    public SeekTable scan(ScanLimit limit) throws IOException {
        long size = source.size;
        // Top-level elements are skipped until Segment is found. segmentStart becomes the offset
        // of the Segment's data, which cue cluster positions are counted from.
        position = 0;
        long segmentStart = -1;
        long segmentEnd = size;
        while (position < size) {
            long id = readId();
            long len = readSize();
            if (id == SEGMENT) {
                segmentStart = position;
                // A Segment with the unknown-size marker runs to the end of the file.
                segmentEnd = len < 0 ? size : Math.min(size, position + len);
                break;
            }
            // Any other top-level element of unknown size has no known end to skip to, so no index
            // can be built.
            if (len < 0) {
                return null;
            }
            position += len;
        }
        if (segmentStart < 0) {
            return null;
        }
        // This is the Matroska default of 1,000,000 ns per tick. It is used when Info has no
        // TimecodeScale.
        long scale = 1000000L;
        // A value of -1 means no Duration element was seen.
        double durationTicks = -1;
        ArrayList<long[]> cues = new ArrayList<>();
        ArrayList<long[]> clusters = new ArrayList<>();
        // This stays segmentEnd when no Cluster is met. Otherwise it becomes the data end of the
        // last Cluster seen.
        long lastClusterEnd = segmentEnd;
        while (position < segmentEnd) {
            // The budget is checked once per Segment child, not inside the nested loops, so one
            // huge Cues element is parsed to its end.
            if (limit.expired()) {
                return null;
            }
            // The header start is kept because a cluster index entry points at the element's
            // header, not at its data.
            long elementStart = position;
            long id = readId();
            long len = readSize();
            long dataStart = position;
            // Child data is clamped to the Segment. An unknown size takes the rest of the Segment.
            long dataEnd = len < 0 ? segmentEnd : Math.min(segmentEnd, dataStart + len);
            if (id == INFO) {
                while (position < dataEnd) {
                    long child = readId();
                    long childLen = readSize();
                    if (child == TIMECODE_SCALE) {
                        // TimecodeScale is a big-endian unsigned integer of childLen bytes.
                        scale = readUnsigned((int) childLen);
                    } else if (child == DURATION) {
                        // A Duration of 4 bytes is read as float bits. Any other length is read as
                        // 8 bytes of double bits.
                        durationTicks = childLen == 4 ? Float.intBitsToFloat((int) readUnsigned(4))
                                : Double.longBitsToDouble(readUnsigned(8));
                    } else {
                        position += childLen;
                    }
                }
            } else if (id == CUES) {
                while (position < dataEnd) {
                    long child = readId();
                    long childLen = readSize();
                    // childEnd lets non-CuePoint children be skipped whole.
                    long childEnd = position + childLen;
                    if (child != CUE_POINT) {
                        position = childEnd;
                        continue;
                    }
                    long time = -1;
                    long cluster = -1;
                    while (position < childEnd) {
                        long field = readId();
                        long fieldLen = readSize();
                        if (field == CUE_TIME) {
                            time = readUnsigned((int) fieldLen);
                        } else if (field == CUE_TRACK_POSITIONS && cluster < 0) {
                            long posEnd = position + fieldLen;
                            while (position < posEnd) {
                                long p = readId();
                                long pLen = readSize();
                                if (p == CUE_CLUSTER_POSITION) {
                                    cluster = readUnsigned((int) pLen);
                                } else {
                                    position += pLen;
                                }
                            }
                        } else {
                            position += fieldLen;
                        }
                    }
                    if (time >= 0 && cluster >= 0) {
                        // CueClusterPosition counts from the Segment's data start, so it is made
                        // absolute. For example, segmentStart 52 plus cluster 4000 gives offset
                        // 4052.
                        cues.add(new long[]{time, segmentStart + cluster});
                    }
                }
            } else if (id == CLUSTER) {
                long timecode = -1;
                // The loop stops at the first Timecode child, and the rest of the Cluster is
                // skipped by the jump to dataEnd below.
                while (position < dataEnd && timecode < 0) {
                    long child = readId();
                    long childLen = readSize();
                    if (child == CLUSTER_TIMECODE) {
                        timecode = readUnsigned((int) childLen);
                    } else {
                        position += childLen;
                    }
                }
                if (timecode >= 0) {
                    clusters.add(new long[]{timecode, elementStart});
                }
                lastClusterEnd = dataEnd;
            }
            // This jumps to the element's end whatever the inner loops consumed.
            position = dataEnd;
            // An unknown-size element took the rest of the Segment, so nothing follows it.
            if (len < 0) {
                break;
            }
        }
        // Cues win whenever at least one complete CuePoint was read. Clusters are gathered in any
        // case but are used only as the fallback.
        ArrayList<long[]> points = cues.isEmpty() ? clusters : cues;
        if (points.isEmpty()) {
            return null;
        }
        long[] times = new long[points.size()];
        long[] offsets = new long[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // The result is in microseconds: ticks times ns-per-tick divided by 1000. For example,
            // 1500 ticks at the default scale gives 1,500,000 µs.
            times[i] = points.get(i)[0] * scale / 1000L;
            offsets[i] = points.get(i)[1];
        }
        // Duration ticks are converted the same way. Without Duration, the time of the last index
        // point stands in for the length.
        long durationUs = durationTicks > 0 ? (long) (durationTicks * scale / 1000.0) : times[times.length - 1];
        // The last value is the end of the Segment with cues, or the end of the last cluster seen
        // when indexing by clusters.
        return new SeekTable(times, offsets, durationUs, cues.isEmpty() ? lastClusterEnd : segmentEnd);
    }

    private int readByte() throws IOException {
        if (windowStart < 0 || position < windowStart || position >= windowStart + window.limit()) {
            window.clear();
            int read = source.channel.read(window, position);
            // A short read throws, so a truncated file makes scan fail with IOException rather
            // than return null.
            if (read <= 0) {
                throw new IOException("end of file at " + position);
            }
            window.flip();
            windowStart = position;
        }
        int value = window.get((int) (position - windowStart)) & 0xFF;
        position++;
        return value;
    }

    private long readId() throws IOException {
        int first = readByte();
        // For a byte value, numberOfLeadingZeros is 24 plus the zeros inside the byte, so
        // subtracting 23 gives the width marker. For example, 0x1A is 00011010, which gives 27 −
        // 23 = 4 bytes. A zero byte gives 9 and is rejected.
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (length < 1 || length > 4) {
            throw new IOException("bad element id");
        }
        // The ID keeps its marker bits, which is how the constants above are written.
        long id = first;
        for (int i = 1; i < length; i++) {
            id = (id << 8) | readByte();
        }
        return id;
    }

    /** Element data size; -1 for the "unknown size" marker. */
    private long readSize() throws IOException {
        int first = readByte();
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (length < 1 || length > 8) {
            throw new IOException("bad element size");
        }
        // The marker bit is masked off. For example, 0x82 has length 1 and mask 0x7F, which gives
        // size 2.
        long value = first & (0xFF >> length);
        // When all value bits are set, the size is the unknown-size marker. A single byte 0xFF
        // returns -1.
        boolean allOnes = value == (0xFF >> length);
        for (int i = 1; i < length; i++) {
            int b = readByte();
            allOnes &= b == 0xFF;
            value = (value << 8) | b;
        }
        return allOnes ? -1 : value;
    }

    /**
     * The value is read big-endian with no sign handling.
     */
    private long readUnsigned(int length) throws IOException {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    @Override
    public void close() {
        source.close();
    }
}
