/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl under the shrinker's name w_2 (the
 * import was moved into app.util): c asks for dark status-bar icons (a light status bar), b for dark
 * navigation-bar icons.
 */
package app.util;

public abstract class w_2 {
    public abstract void c(boolean light);

    public abstract void b(boolean light);
}
