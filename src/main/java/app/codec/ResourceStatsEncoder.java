/*
 * Encoder of ResourceStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceStatsEncoder implements ObjectEncoder {
    public static final ResourceStatsEncoder INSTANCE = new ResourceStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
