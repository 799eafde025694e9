/*
 * Encoder of BufferParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class BufferParamsEncoder implements ObjectEncoder {
    public static final BufferParamsEncoder INSTANCE = new BufferParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
