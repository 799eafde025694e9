/*
 * Encoder of RequestMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestMetadataEncoder implements ObjectEncoder {
    public static final RequestMetadataEncoder INSTANCE = new RequestMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
