/*
 * Encoder of ResourceEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceEventEncoder implements ObjectEncoder {
    public static final ResourceEventEncoder INSTANCE = new ResourceEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
