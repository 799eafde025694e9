/*
 * Encoder of PipelineMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class PipelineMetadataEncoder implements ObjectEncoder {
    public static final PipelineMetadataEncoder INSTANCE = new PipelineMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
