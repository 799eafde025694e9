/*
 * Encoder of OutputEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputEventEncoder implements ObjectEncoder {
    public static final OutputEventEncoder INSTANCE = new OutputEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
