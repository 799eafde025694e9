/*
 * Encoder of StageStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageStatsEncoder implements ObjectEncoder {
    public static final StageStatsEncoder INSTANCE = new StageStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
