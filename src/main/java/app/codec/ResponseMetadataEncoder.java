/*
 * Encoder of ResponseMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResponseMetadataEncoder implements ObjectEncoder {
    public static final ResponseMetadataEncoder INSTANCE = new ResponseMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
