/*
 * Encoder of OutputParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputParamsEncoder implements ObjectEncoder {
    public static final OutputParamsEncoder INSTANCE = new OutputParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
