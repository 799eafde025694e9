/*
 * Encoder of FrameParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameParamsEncoder implements ObjectEncoder {
    public static final FrameParamsEncoder INSTANCE = new FrameParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
