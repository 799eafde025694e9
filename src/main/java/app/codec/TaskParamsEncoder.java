/*
 * Encoder of TaskParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskParamsEncoder implements ObjectEncoder {
    public static final TaskParamsEncoder INSTANCE = new TaskParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
