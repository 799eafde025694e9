/*
 * Encoder of InputEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputEventEncoder implements ObjectEncoder {
    public static final InputEventEncoder INSTANCE = new InputEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
