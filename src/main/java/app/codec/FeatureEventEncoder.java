/*
 * Encoder of FeatureEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureEventEncoder implements ObjectEncoder {
    public static final FeatureEventEncoder INSTANCE = new FeatureEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
