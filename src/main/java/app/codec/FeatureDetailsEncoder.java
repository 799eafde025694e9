/*
 * Encoder of FeatureDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureDetailsEncoder implements ObjectEncoder {
    public static final FeatureDetailsEncoder INSTANCE = new FeatureDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
