/*
 * Encoder of ModuleReport, which has no fields, so nothing is written.
 */
package app.codec;

import encoding.ObjectEncoder;

public final class ModuleReportEncoder implements ObjectEncoder {
    public static final ModuleReportEncoder INSTANCE = new ModuleReportEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
