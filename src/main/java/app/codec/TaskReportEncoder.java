/*
 * Encoder of TaskReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskReportEncoder implements ObjectEncoder {
    public static final TaskReportEncoder INSTANCE = new TaskReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
