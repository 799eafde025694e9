/*
 * Encoder of InputMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputMetadataEncoder implements ObjectEncoder {
    public static final InputMetadataEncoder INSTANCE = new InputMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
