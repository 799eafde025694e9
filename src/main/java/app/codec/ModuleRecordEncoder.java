/*
 * Encoder of ModuleRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleRecordEncoder implements ObjectEncoder {
    public static final ModuleRecordEncoder INSTANCE = new ModuleRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
