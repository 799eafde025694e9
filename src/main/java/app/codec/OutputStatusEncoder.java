/*
 * Encoder of OutputStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputStatusEncoder implements ObjectEncoder {
    public static final OutputStatusEncoder INSTANCE = new OutputStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
