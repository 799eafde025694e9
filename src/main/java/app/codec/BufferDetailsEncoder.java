/*
 * Encoder of BufferDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferDetailsEncoder implements ObjectEncoder {
    public static final BufferDetailsEncoder INSTANCE = new BufferDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
