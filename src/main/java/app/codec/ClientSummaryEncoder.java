/*
 * Encoder of ClientSummary, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientSummaryEncoder implements ObjectEncoder {
    public static final ClientSummaryEncoder INSTANCE = new ClientSummaryEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
