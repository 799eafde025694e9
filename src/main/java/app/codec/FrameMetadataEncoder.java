/*
 * Encoder of FrameMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class FrameMetadataEncoder implements ObjectEncoder {
    public static final FrameMetadataEncoder INSTANCE = new FrameMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
