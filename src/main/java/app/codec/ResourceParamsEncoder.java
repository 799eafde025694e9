/*
 * Encoder of ResourceParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ResourceParamsEncoder implements ObjectEncoder {
    public static final ResourceParamsEncoder INSTANCE = new ResourceParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
