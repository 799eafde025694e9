/*
 * Encoder of ResourceInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceInfoEncoder implements ObjectEncoder {
    public static final ResourceInfoEncoder INSTANCE = new ResourceInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
