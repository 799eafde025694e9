/*
 * Encoder of SessionMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionMetadataEncoder implements ObjectEncoder {
    public static final SessionMetadataEncoder INSTANCE = new SessionMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
