/*
 * Encoder of FeatureInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureInfoEncoder implements ObjectEncoder {
    public static final FeatureInfoEncoder INSTANCE = new FeatureInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
