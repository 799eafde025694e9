/*
 * Builds the script a pending shell request runs in the page for its key. Kind 18 selects the tab
 * or section with that key.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ShellAction implements Function1 {
    public final int kind;

    public ShellAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object key) {
        String quoted = JSONObject.quote((String) key);
        switch (this.kind) {
            case 18:
                return "window.__nmnShell&&window.__nmnShell.selectTab&&window.__nmnShell.selectTab(" + quoted + ")";
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
