/*
 * One shared ImportState instance, created when the class is initialised.
 */
package app.ui;

/** Shared singleton {@link ImportState}. */
public final class DefaultHolder extends ImportState {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
