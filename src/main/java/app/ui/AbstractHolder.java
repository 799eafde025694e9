/*
 * Declares an empty abstract base type that cannot be instantiated directly.
 */
package app.ui;

public abstract class AbstractHolder {
}
