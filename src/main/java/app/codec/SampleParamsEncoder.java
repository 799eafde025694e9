/*
 * Encoder of SampleParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleParamsEncoder implements ObjectEncoder {
    public static final SampleParamsEncoder INSTANCE = new SampleParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
