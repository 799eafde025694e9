/*
 * Encoder of FrameDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameDetailsEncoder implements ObjectEncoder {
    public static final FrameDetailsEncoder INSTANCE = new FrameDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
