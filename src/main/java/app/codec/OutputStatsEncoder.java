/*
 * Encoder of OutputStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputStatsEncoder implements ObjectEncoder {
    public static final OutputStatsEncoder INSTANCE = new OutputStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
