/*
 * Encoder of TaskMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TaskMetadataEncoder implements ObjectEncoder {
    public static final TaskMetadataEncoder INSTANCE = new TaskMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
