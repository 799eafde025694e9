/*
 * An ExtractorInput over a data source opened at a byte position. position counts the bytes taken
 * from the file; bytes peeked ahead sit in peekBuffer until a read consumes them or
 * resetPeekPosition rewinds the peek to position. end is the file position where the data stops,
 * or -1 when unknown.
 */
package extractor;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class MediaInput implements j1.ExtractorInput {
    public final o0.g_2 source;
    public final long end;
    private long position;
    /**
     * Grows as needed. Its first peekLength bytes are the file bytes that start at position.
     */
    private byte[] peekBuffer = new byte[8192];
    /** Bytes held in peekBuffer, from index 0. */
    private int peekLength;
    /** How far into peekBuffer the current peek has got. */
    private int peekPosition;

    public MediaInput(o0.g_2 source, long position, long end) {
        this.source = source;
        this.position = position;
        this.end = end;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return end;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        // Peeked bytes are handed out first, and the source is only read once none are left. The
        // call returns at most what was peeked, so a read can be shorter than length.
        int fromPeek = readFromPeek(buffer, offset, length);
        if (fromPeek > 0) {
            return fromPeek;
        }
        // A negative result from the source is passed through as end of input.
        int read = source.read(buffer, offset, length);
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // done includes peeked bytes. allowEndOfInput only turns end of input into false when no
        // byte at all was delivered; later it throws EOFException.
        int done = readFromPeek(target, offset, length);
        while (done < length) {
            int read = source.read(target, offset + done, length - done);
            if (read < 0) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            position += read;
            done += read;
        }
        return true;
    }

    public void readFully(byte[] target, int offset, int length) throws IOException {
        readFully(target, offset, length, false);
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        // Drops the peeked bytes first, which advances position. The scratch buffer is capped at
        // 64 KiB and holds at least one byte.
        int done = Math.min(length, peekLength);
        consumePeek(done);
        byte[] scratch = new byte[Math.max(1, Math.min(length - done, 64 * 1024))];
        while (done < length) {
            int read = source.read(scratch, 0, Math.min(scratch.length, length - done));
            if (read < 0) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            position += read;
            done += read;
        }
        return true;
    }

    public void skipFully(int length) throws IOException {
        skipFully(length, false);
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // needed is where this peek ends in the buffer. The buffer grows to at least double its
        // size. For example, 8192 bytes with peekPosition 8000 and length 500 needs 8500, so it
        // grows to 16384.
        int needed = peekPosition + length;
        if (needed > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        }
        // Bytes read here stay in peekBuffer and position does not move, so a later read or skip
        // returns them again.
        while (peekLength < needed) {
            int read = source.read(peekBuffer, peekLength, needed - peekLength);
            if (read < 0) {
                // false only when this peek got no byte beyond what was already peeked.
                if (allowEndOfInput && peekLength == peekPosition) {
                    return false;
                }
                throw new EOFException();
            }
            peekLength += read;
        }
        System.arraycopy(peekBuffer, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    @Override
    public void resetPeekPosition() {
        // The next peek starts again at the first unread byte, that is, at position.
        peekPosition = 0;
    }

    private int readFromPeek(byte[] target, int offset, int length) {
        int count = Math.min(length, peekLength);
        if (count == 0) {
            return 0;
        }
        // Peeked bytes always start at index 0, so a read takes them from the front regardless of
        // peekPosition.
        System.arraycopy(peekBuffer, 0, target, offset, count);
        consumePeek(count);
        return count;
    }

    private void consumePeek(int count) {
        if (count == 0) {
            return;
        }
        // Shifts the rest to the front and pulls peekPosition back, not below 0, and counts the
        // bytes as read. For example, peekLength 10 and peekPosition 6, consuming 4, gives 6 and
        // 2.
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength - count);
        peekLength -= count;
        peekPosition = Math.max(0, peekPosition - count);
        position += count;
    }
}
