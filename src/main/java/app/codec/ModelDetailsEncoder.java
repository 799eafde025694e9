/*
 * Encoder of ModelDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelDetailsEncoder implements ObjectEncoder {
    public static final ModelDetailsEncoder INSTANCE = new ModelDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
