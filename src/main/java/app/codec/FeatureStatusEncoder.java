/*
 * Encoder of FeatureStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureStatusEncoder implements ObjectEncoder {
    public static final FeatureStatusEncoder INSTANCE = new FeatureStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
