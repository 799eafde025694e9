/*
 * Encoder of TaskInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskInfoEncoder implements ObjectEncoder {
    public static final TaskInfoEncoder INSTANCE = new TaskInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
