/*
 * Encoder of ClientInfo, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
