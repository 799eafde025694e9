/*
 * Stand-in for androidx.core's ViewCompat: insets requests and listeners, and the accessibility
 * properties the app sets, all through the platform View API (minimum SDK 26). Custom accessibility
 * actions are kept per view and offered through an AccessibilityDelegate; their ids start above the
 * platform's standard action bits.
 */
package androidx.core.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewCompat {
    private static final WeakHashMap<View, ArrayList<Action>> actions = new WeakHashMap<>();
    private static int nextActionId = 0x00400001;

    private ViewCompat() {
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsetsCompat result = listener.onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets));
            return result.toWindowInsets();
        });
    }

    public static void setScreenReaderFocusable(View view, boolean focusable) {
        // Below Android 9, this and setAccessibilityHeading do nothing and isScreenReaderFocusable
        // gives false, whereas androidx keeps such values in view tags.
        if (Build.VERSION.SDK_INT >= 28) {
            view.setScreenReaderFocusable(focusable);
        }
    }

    public static boolean isScreenReaderFocusable(View view) {
        return Build.VERSION.SDK_INT >= 28 && view.isScreenReaderFocusable();
    }

    public static void setStateDescription(View view, CharSequence description) {
        // Below Android 11 the description is dropped, whereas androidx keeps it in a view tag.
        if (Build.VERSION.SDK_INT >= 30) {
            view.setStateDescription(description);
        }
    }

    public static void setAccessibilityHeading(View view, boolean heading) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setAccessibilityHeading(heading);
        }
    }

    /** Adds a custom action and gives its id. */
    public static int addAccessibilityAction(View view, CharSequence label, AccessibilityViewCommand command) {
        ArrayList<Action> list = actions.get(view);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(view, list);
            view.setAccessibilityDelegate(new ActionDelegate());
        }
        // Ids here rise without limit, whereas androidx takes one of 32 fixed ids, reuses the id
        // of an action with the same label and gives View.NO_ID when all are taken.
        Action action = new Action(nextActionId++, label, command);
        list.add(action);
        return action.id;
    }

    private static final class Action {
        final int id;
        final CharSequence label;
        final AccessibilityViewCommand command;

        Action(int id, CharSequence label, AccessibilityViewCommand command) {
            this.id = id;
            this.label = label;
            this.command = command;
        }
    }

    private static final class ActionDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            ArrayList<Action> list = actions.get(host);
            if (list != null) {
                for (Action action : list) {
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(action.id, action.label));
                }
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int actionId, Bundle args) {
            ArrayList<Action> list = actions.get(host);
            if (list != null) {
                for (Action action : list) {
                    if (action.id == actionId) {
                        AccessibilityViewCommand.CommandArguments arguments = new AccessibilityViewCommand.CommandArguments();
                        arguments.mBundle = args;
                        return action.command.perform(host, arguments);
                    }
                }
            }
            return super.performAccessibilityAction(host, actionId, args);
        }
    }
}
