/*
 * Encoder of ResourceMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceMetadataEncoder implements ObjectEncoder {
    public static final ResourceMetadataEncoder INSTANCE = new ResourceMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
