/*
 * Stand-in for androidx.core's AccessibilityViewCommand: the work behind a custom accessibility
 * action, given the view and the action's arguments.
 */
package androidx.core.view.accessibility;

import android.os.Bundle;
import android.view.View;

public interface AccessibilityViewCommand {
    boolean perform(View view, CommandArguments arguments);

    /** The arguments that came with the action. */
    class CommandArguments {
        public Bundle mBundle;
    }
}
