/*
 * Encoder of ResourceDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceDetailsEncoder implements ObjectEncoder {
    public static final ResourceDetailsEncoder INSTANCE = new ResourceDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
