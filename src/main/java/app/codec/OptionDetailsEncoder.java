/*
 * Encoder of OptionDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class OptionDetailsEncoder implements ObjectEncoder {
    public static final OptionDetailsEncoder INSTANCE = new OptionDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
