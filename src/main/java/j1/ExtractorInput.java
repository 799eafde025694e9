/*
 * The byte stream an extractor reads a container from. read takes what is there (-1 at the end);
 * readFully and skipFully insist on the whole length (false when the input ended cleanly before
 * the first byte, EOFException when it ended part way). peekFully reads ahead without consuming;
 * resetPeekPosition forgets what was peeked, so the next read starts at getPosition() again.
 * getLength is the input's total length, or -1 when unknown.
 */
package j1;

import java.io.IOException;

public interface ExtractorInput extends o0.g_2 {
    @Override
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    boolean skipFully(int length, boolean allowEndOfInput) throws IOException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void resetPeekPosition();

    long getPosition();

    long getLength();
}
