/*
 * Encoder of SampleStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleStatusEncoder implements ObjectEncoder {
    public static final SampleStatusEncoder INSTANCE = new SampleStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
