/*
 * Encoder of FrameInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameInfoEncoder implements ObjectEncoder {
    public static final FrameInfoEncoder INSTANCE = new FrameInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
