/*
 * Encoder of StageRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageRecordEncoder implements ObjectEncoder {
    public static final StageRecordEncoder INSTANCE = new StageRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
