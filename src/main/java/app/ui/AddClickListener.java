/*
 * Click on the lookup panel's add button: adds the entry now shown to the deck picked in the
 * panel's current card, the same action the add button of the anchored card runs.
 */
package app.ui;

import android.view.View;

public final class AddClickListener implements View.OnClickListener {
    public final LookupPanel panel;
    public final int kind;

    public AddClickListener(LookupPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LookupWord entry = this.panel.currentEntry;
        // Nothing is shown yet while the first lookup runs, so there is nothing to add.
        if (entry == null || !view.isEnabled()) {
            return;
        }
        this.panel.addToDeck(entry, this.panel.currentCard());
    }
}
