/*
 * Encoder of InputDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputDetailsEncoder implements ObjectEncoder {
    public static final InputDetailsEncoder INSTANCE = new InputDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
