/*
 * Encoder of DeviceStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceStatsEncoder implements ObjectEncoder {
    public static final DeviceStatsEncoder INSTANCE = new DeviceStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
