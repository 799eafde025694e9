/*
 * Encoder of StageMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageMetadataEncoder implements ObjectEncoder {
    public static final StageMetadataEncoder INSTANCE = new StageMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
