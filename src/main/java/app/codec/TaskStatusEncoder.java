/*
 * Encoder of TaskStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskStatusEncoder implements ObjectEncoder {
    public static final TaskStatusEncoder INSTANCE = new TaskStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
