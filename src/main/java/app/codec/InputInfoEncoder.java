/*
 * Encoder of InputInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class InputInfoEncoder implements ObjectEncoder {
    public static final InputInfoEncoder INSTANCE = new InputInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
