/*
 * Encoder of TaskRecord, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskRecordEncoder implements ObjectEncoder {
    public static final TaskRecordEncoder INSTANCE = new TaskRecordEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
