/*
 * Custom accessibility action of the lookup panel's headword: it closes the panel, so screen
 * reader users can leave the card from the word itself.
 */
package app.common;

import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.ui.LookupPanel;

public final class PanelCommand implements AccessibilityViewCommand {
    public final int kind;
    public final LookupPanel panel;

    public PanelCommand(int kind, LookupPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        panel.hideCard(false);
        return true;
    }
}
