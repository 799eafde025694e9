/*
 * When a dialog closes, cleans up after its owner, picked by `kind`. For a `LookupPanel` it
 * cancels pending work, unregisters the card, clears the shared `LensManager` dialog state it
 * owns, runs any pending reply action, then calls the panel's `onClosed`. For a `BottomSheet` it
 * unregisters the sheet and calls `onHidden`.
 */
package app.ui;

import android.content.DialogInterface;

import app.work.WorkHandle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                LookupPanel lookupPanel = (LookupPanel) this.owner;
                // Both work handles are cancelled first, so nothing scheduled keeps acting on the
                // dismissed card.
                WorkHandle toolsVisible = lookupPanel.toolsVisible;
                if (toolsVisible != null) {
                    toolsVisible.cancel();
                }
                WorkHandle pendingTask = lookupPanel.pendingTask;
                if (pendingTask != null) {
                    pendingTask.cancel();
                }
                SwipeDismissLayout card = lookupPanel.card;
                if (card == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card");
                    throw null;
                }
                ViewTracker.unregister(card);
                // Clears the active dialog only if it is still this panel's close action. A newer
                // dialog that already replaced it stays registered.
                if (LensManager.activeDialog == lookupPanel.onCloseAction) {
                    LensManager.activeDialog = null;
                    LensManager.dismissCallback = null;
                }
                // The lifecycle callback is dropped whenever no dialog is active, even if another
                // panel did the clearing.
                if (LensManager.activeDialog == null) {
                    LensManager.lifecycleCallback = null;
                }
                // Runs the global pending action if one is set. This listener does not clear it.
                LensActionTask pending = ReplyUtils.activeTask;
                if (pending != null) {
                    pending.invoke();
                }
                // The owner's own close callback runs last, after the shared state is already
                // cleared.
                Function0 onClosed = lookupPanel.config.onClosed;
                if (onClosed != null) {
                    onClosed.invoke();
                }
                return;
            }
            default: {
                BottomSheet bottomSheet = (BottomSheet) this.owner;
                ViewTracker.unregister(bottomSheet.sheet);
                Function0 action = bottomSheet.onHidden;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
        }
    }
}
