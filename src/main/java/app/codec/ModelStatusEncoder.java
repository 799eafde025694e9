/*
 * Encoder of ModelStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelStatusEncoder implements ObjectEncoder {
    public static final ModelStatusEncoder INSTANCE = new ModelStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
