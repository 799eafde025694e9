/*
 * Subtitle track format for plain text codecs the app does not read; such tracks are dropped.
 */
package app.ui;

public final class PlainTextFormat {
    public static final PlainTextFormat INSTANCE = new PlainTextFormat();

    private PlainTextFormat() {
    }

    @Override
    public final String toString() {
        return "PlainTextFormat";
    }
}
