/*
 * Encoder of ClientParams, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientParamsEncoder implements ObjectEncoder {
    public static final ClientParamsEncoder INSTANCE = new ClientParamsEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
