/*
 * Encoder of ClientReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ClientReportEncoder implements ObjectEncoder {
    public static final ClientReportEncoder INSTANCE = new ClientReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
