/*
 * Exposes a single shared INSTANCE of a TimerHelper subclass that adds no members of its own.
 */
package app.ui;

public final class ThemeUtil extends TimerHelper {
    public static final ThemeUtil INSTANCE = new ThemeUtil();
}
