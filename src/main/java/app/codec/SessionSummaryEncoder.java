/*
 * Encoder of SessionSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class SessionSummaryEncoder implements ObjectEncoder {
    public static final SessionSummaryEncoder INSTANCE = new SessionSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
