/*
 * Two shared Placeholder instances, created once when the class is initialized.
 */
package app.ui;

public final class Placeholder extends AbstractHolder {
    public static final Placeholder first;
    public static final Placeholder second;

    static {
        first = new Placeholder();
        second = new Placeholder();
    }
}
