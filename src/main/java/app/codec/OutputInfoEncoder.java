/*
 * Encoder of OutputInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OutputInfoEncoder implements ObjectEncoder {
    public static final OutputInfoEncoder INSTANCE = new OutputInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
