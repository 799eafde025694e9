/*
 * Encoder of StageParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageParamsEncoder implements ObjectEncoder {
    public static final StageParamsEncoder INSTANCE = new StageParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
