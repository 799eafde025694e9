/*
 * Encoder of OptionInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionInfoEncoder implements ObjectEncoder {
    public static final OptionInfoEncoder INSTANCE = new OptionInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
