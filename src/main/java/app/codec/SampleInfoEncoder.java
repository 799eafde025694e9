/*
 * Encoder of SampleInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleInfoEncoder implements ObjectEncoder {
    public static final SampleInfoEncoder INSTANCE = new SampleInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
