/*
 * Encoder of InputRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputRecordEncoder implements ObjectEncoder {
    public static final InputRecordEncoder INSTANCE = new InputRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
