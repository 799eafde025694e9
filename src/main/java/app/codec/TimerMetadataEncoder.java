/*
 * Encoder of TimerMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class TimerMetadataEncoder implements ObjectEncoder {
    public static final TimerMetadataEncoder INSTANCE = new TimerMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
