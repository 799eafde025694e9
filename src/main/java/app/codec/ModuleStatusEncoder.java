/*
 * Encoder of ModuleStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleStatusEncoder implements ObjectEncoder {
    public static final ModuleStatusEncoder INSTANCE = new ModuleStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
