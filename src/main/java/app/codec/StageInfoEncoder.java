/*
 * Encoder of StageInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class StageInfoEncoder implements ObjectEncoder {
    public static final StageInfoEncoder INSTANCE = new StageInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
