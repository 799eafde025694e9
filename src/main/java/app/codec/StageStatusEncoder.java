/*
 * Encoder of StageStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageStatusEncoder implements ObjectEncoder {
    public static final StageStatusEncoder INSTANCE = new StageStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
