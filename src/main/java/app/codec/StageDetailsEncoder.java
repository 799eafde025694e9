/*
 * Encoder of StageDetails, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageDetailsEncoder implements ObjectEncoder {
    public static final StageDetailsEncoder INSTANCE = new StageDetailsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
