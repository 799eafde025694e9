/*
 * One click handler serves several LookupPanel buttons and picks its behaviour from an action code
 * fixed at construction. Actions 0 and 1 pass the host's current entry and current card to
 * copyAsPlain, then add the result with that card. Action 2 closes the surface: it animates the
 * card in dialog mode and dismisses the popup otherwise. Any other code calls popHistory.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final LookupPanel controller;

    public ActionClickListener3(LookupPanel dialogHost, int i) {
        this.action = i;
        this.controller = dialogHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LookupPanel dialogHost = this.controller;
        switch (this.action) {
            case 0:
                LookupWord scrapeRequest = dialogHost.currentEntry;
                // With no current entry the click is ignored.
                if (scrapeRequest != null) {
                    dialogHost.addToDeck(LookupPanel.withScene(scrapeRequest, dialogHost.currentCard()), dialogHost.currentCard());
                    break;
                }
                break;
            case 1:
                LookupWord scrapeRequest2 = dialogHost.currentEntry;
                // Same steps as action 0, so both codes give the same result.
                if (scrapeRequest2 != null) {
                    dialogHost.addToDeck(LookupPanel.withScene(scrapeRequest2, dialogHost.currentCard()), dialogHost.currentCard());
                    break;
                }
                break;
            case 2:
                if (dialogHost.isDialog) {
                    SwipeDismissLayout contentLayout = dialogHost.card;
                    // In dialog mode a null card is not tolerated and ends in the throw.
                    if (contentLayout != null) {
                        int i = SwipeDismissLayout.STATE_IDLE;
                        contentLayout.animateClose(0.0f);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("card");
                        throw null;
                    }
                } else {
                    LookupSheet bottomSheet = dialogHost.getPopup();
                    // Outside dialog mode a missing popup just makes the click a no-op.
                    if (bottomSheet != null) {
                        bottomSheet.dismissAnimated();
                        break;
                    }
                }
                break;
            default:
                dialogHost.goBack();
                break;
        }
    }
}
