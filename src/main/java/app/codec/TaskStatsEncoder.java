/*
 * Encoder of TaskStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskStatsEncoder implements ObjectEncoder {
    public static final TaskStatsEncoder INSTANCE = new TaskStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
