/*
 * Encoder of ClientStats, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientStatsEncoder implements ObjectEncoder {
    public static final ClientStatsEncoder INSTANCE = new ClientStatsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
