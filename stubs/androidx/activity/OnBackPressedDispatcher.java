/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher. Callbacks are asked newest first; the
 * first enabled one handles the press, and with none enabled the fallback runs. A callback added
 * with a LifecycleOwner is removed when that owner is destroyed. On API 33 and up the dispatcher
 * keeps one OnBackInvokedCallback registered on the window's OnBackInvokedDispatcher while any
 * callback is enabled, so predictive back reaches the same callbacks as onBackPressed.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private OnBackInvokedDispatcher invokedDispatcher;
    private Object invokedCallback;
    private boolean invokedRegistered;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        callback.dispatcher = this;
        callbacks.add(callback);
        updateEnabled();
    }

    /** Adds the callback and removes it again when the owner is destroyed. */
    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        addCallback(callback);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                callback.remove();
            }
        });
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }

    /** The window dispatcher that predictive back arrives through (API 33 and up). */
    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
        if (invokedRegistered) {
            invokedDispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) invokedCallback);
            invokedRegistered = false;
        }
        invokedDispatcher = dispatcher;
        updateEnabled();
    }

    void remove(OnBackPressedCallback callback) {
        callbacks.remove(callback);
        callback.dispatcher = null;
        updateEnabled();
    }

    void updateEnabled() {
        if (Build.VERSION.SDK_INT < 33 || invokedDispatcher == null) {
            return;
        }
        boolean wanted = hasEnabledCallbacks();
        if (invokedCallback == null) {
            invokedCallback = (OnBackInvokedCallback) this::onBackPressed;
        }
        if (wanted && !invokedRegistered) {
            invokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    (OnBackInvokedCallback) invokedCallback);
            invokedRegistered = true;
        } else if (!wanted && invokedRegistered) {
            invokedDispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) invokedCallback);
            invokedRegistered = false;
        }
    }
}
