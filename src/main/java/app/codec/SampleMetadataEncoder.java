/*
 * Encoder of SampleMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SampleMetadataEncoder implements ObjectEncoder {
    public static final SampleMetadataEncoder INSTANCE = new SampleMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
