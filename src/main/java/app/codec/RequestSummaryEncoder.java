/*
 * Encoder of RequestSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class RequestSummaryEncoder implements ObjectEncoder {
    public static final RequestSummaryEncoder INSTANCE = new RequestSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
