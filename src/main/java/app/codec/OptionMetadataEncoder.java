/*
 * Encoder of OptionMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionMetadataEncoder implements ObjectEncoder {
    public static final OptionMetadataEncoder INSTANCE = new OptionMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
