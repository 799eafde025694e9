/*
 * Encoder of ModuleParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleParamsEncoder implements ObjectEncoder {
    public static final ModuleParamsEncoder INSTANCE = new ModuleParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
