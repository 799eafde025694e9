/*
 * Stand-in for androidx.activity's OnBackPressedDispatcherOwner: anything that hands out a back
 * dispatcher.
 */
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
