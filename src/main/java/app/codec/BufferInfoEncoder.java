/*
 * Encoder of BufferInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferInfoEncoder implements ObjectEncoder {
    public static final BufferInfoEncoder INSTANCE = new BufferInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
