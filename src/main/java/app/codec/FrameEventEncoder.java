/*
 * Encoder of FrameEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameEventEncoder implements ObjectEncoder {
    public static final FrameEventEncoder INSTANCE = new FrameEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
