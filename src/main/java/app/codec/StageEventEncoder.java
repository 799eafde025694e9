/*
 * Encoder of StageEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageEventEncoder implements ObjectEncoder {
    public static final StageEventEncoder INSTANCE = new StageEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
