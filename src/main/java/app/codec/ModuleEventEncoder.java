/*
 * Encoder of ModuleEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleEventEncoder implements ObjectEncoder {
    public static final ModuleEventEncoder INSTANCE = new ModuleEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
