/*
 * Encoder of InputParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputParamsEncoder implements ObjectEncoder {
    public static final InputParamsEncoder INSTANCE = new InputParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
