/*
 * Encoder of OutputMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputMetadataEncoder implements ObjectEncoder {
    public static final OutputMetadataEncoder INSTANCE = new OutputMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
