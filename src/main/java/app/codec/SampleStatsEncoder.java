/*
 * Encoder of SampleStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleStatsEncoder implements ObjectEncoder {
    public static final SampleStatsEncoder INSTANCE = new SampleStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
