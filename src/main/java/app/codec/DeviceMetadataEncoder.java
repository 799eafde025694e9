/*
 * Encoder of DeviceMetadata, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class DeviceMetadataEncoder implements ObjectEncoder {
    public static final DeviceMetadataEncoder INSTANCE = new DeviceMetadataEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
