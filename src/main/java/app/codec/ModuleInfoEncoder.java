/*
 * Encoder of ModuleInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleInfoEncoder implements ObjectEncoder {
    public static final ModuleInfoEncoder INSTANCE = new ModuleInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
