/*
 * Encoder of OptionStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionStatusEncoder implements ObjectEncoder {
    public static final OptionStatusEncoder INSTANCE = new OptionStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
