/*
 * Encoder of ClientEvent, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientEventEncoder implements ObjectEncoder {
    public static final ClientEventEncoder INSTANCE = new ClientEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
