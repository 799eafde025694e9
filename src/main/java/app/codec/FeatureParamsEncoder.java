/*
 * Encoder of FeatureParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureParamsEncoder implements ObjectEncoder {
    public static final FeatureParamsEncoder INSTANCE = new FeatureParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
