/*
 * Encoder of ClientMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientMetadataEncoder implements ObjectEncoder {
    public static final ClientMetadataEncoder INSTANCE = new ClientMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
