/*
 * Encoder of ModelRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelRecordEncoder implements ObjectEncoder {
    public static final ModelRecordEncoder INSTANCE = new ModelRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
