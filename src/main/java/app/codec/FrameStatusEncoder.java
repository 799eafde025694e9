/*
 * Encoder of FrameStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameStatusEncoder implements ObjectEncoder {
    public static final FrameStatusEncoder INSTANCE = new FrameStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
