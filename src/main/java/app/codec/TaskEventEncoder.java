/*
 * Encoder of TaskEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskEventEncoder implements ObjectEncoder {
    public static final TaskEventEncoder INSTANCE = new TaskEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
