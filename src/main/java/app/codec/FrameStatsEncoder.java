/*
 * Encoder of FrameStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameStatsEncoder implements ObjectEncoder {
    public static final FrameStatsEncoder INSTANCE = new FrameStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
