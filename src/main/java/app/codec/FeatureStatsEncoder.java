/*
 * Encoder of FeatureStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureStatsEncoder implements ObjectEncoder {
    public static final FeatureStatsEncoder INSTANCE = new FeatureStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
