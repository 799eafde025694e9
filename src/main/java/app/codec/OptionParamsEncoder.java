/*
 * Encoder of OptionParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionParamsEncoder implements ObjectEncoder {
    public static final OptionParamsEncoder INSTANCE = new OptionParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
