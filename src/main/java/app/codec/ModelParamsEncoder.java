/*
 * Encoder of ModelParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModelParamsEncoder implements ObjectEncoder {
    public static final ModelParamsEncoder INSTANCE = new ModelParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
