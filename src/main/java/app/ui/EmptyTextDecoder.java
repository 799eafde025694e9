/*
 * Shared decoder instance that turns any byte buffer into an empty string.
 */
package app.ui;

public final class EmptyTextDecoder extends ByteDecoder {
    public static final EmptyTextDecoder INSTANCE = new EmptyTextDecoder();

    @Override
    public String decode(byte[] buf) {
        return "";
    }
}
