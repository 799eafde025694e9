/*
 * Encoder of InputStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputStatsEncoder implements ObjectEncoder {
    public static final InputStatsEncoder INSTANCE = new InputStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
