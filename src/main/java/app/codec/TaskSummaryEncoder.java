/*
 * Encoder of TaskSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskSummaryEncoder implements ObjectEncoder {
    public static final TaskSummaryEncoder INSTANCE = new TaskSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
