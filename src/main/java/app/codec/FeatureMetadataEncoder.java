/*
 * Encoder of FeatureMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FeatureMetadataEncoder implements ObjectEncoder {
    public static final FeatureMetadataEncoder INSTANCE = new FeatureMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
