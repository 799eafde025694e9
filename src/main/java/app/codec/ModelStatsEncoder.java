/*
 * Encoder of ModelStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelStatsEncoder implements ObjectEncoder {
    public static final ModelStatsEncoder INSTANCE = new ModelStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
