/*
 * Encoder of BufferStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferStatusEncoder implements ObjectEncoder {
    public static final BufferStatusEncoder INSTANCE = new BufferStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
