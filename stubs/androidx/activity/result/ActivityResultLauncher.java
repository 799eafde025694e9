/*
 * Stand-in for androidx.activity's ActivityResultLauncher: starts the registered contract with an
 * input.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
