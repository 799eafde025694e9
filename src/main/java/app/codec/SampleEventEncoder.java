/*
 * Encoder of SampleEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleEventEncoder implements ObjectEncoder {
    public static final SampleEventEncoder INSTANCE = new SampleEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
