/*
 * Encoder of ResourceStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceStatusEncoder implements ObjectEncoder {
    public static final ResourceStatusEncoder INSTANCE = new ResourceStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
