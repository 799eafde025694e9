/*
 * Encoder of ClientStatus, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientStatusEncoder implements ObjectEncoder {
    public static final ClientStatusEncoder INSTANCE = new ClientStatusEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
