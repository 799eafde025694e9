/*
 * Encoder of OptionRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionRecordEncoder implements ObjectEncoder {
    public static final OptionRecordEncoder INSTANCE = new OptionRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
