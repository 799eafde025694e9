/*
 * Encoder of OutputDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputDetailsEncoder implements ObjectEncoder {
    public static final OutputDetailsEncoder INSTANCE = new OutputDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
