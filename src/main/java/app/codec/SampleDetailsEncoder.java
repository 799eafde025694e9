/*
 * Encoder of SampleDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleDetailsEncoder implements ObjectEncoder {
    public static final SampleDetailsEncoder INSTANCE = new SampleDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
