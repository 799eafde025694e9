/*
 * Encoder of OptionEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionEventEncoder implements ObjectEncoder {
    public static final OptionEventEncoder INSTANCE = new OptionEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
