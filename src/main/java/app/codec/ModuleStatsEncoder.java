/*
 * Encoder of ModuleStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleStatsEncoder implements ObjectEncoder {
    public static final ModuleStatsEncoder INSTANCE = new ModuleStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
