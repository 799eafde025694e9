/*
 * Encoder of InputStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputStatusEncoder implements ObjectEncoder {
    public static final InputStatusEncoder INSTANCE = new InputStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
