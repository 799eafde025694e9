/*
 * Encoder of TaskDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskDetailsEncoder implements ObjectEncoder {
    public static final TaskDetailsEncoder INSTANCE = new TaskDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
