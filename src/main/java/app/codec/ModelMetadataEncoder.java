/*
 * Encoder of ModelMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelMetadataEncoder implements ObjectEncoder {
    public static final ModelMetadataEncoder INSTANCE = new ModelMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
