/*
 * Holds one shared instance of an AppUtilsKt subclass that adds no members.
 */
package app.ui;

public final class Defaults extends AppUtilsKt {
    public static final Defaults instance = new Defaults();

    public Defaults() {}
}
