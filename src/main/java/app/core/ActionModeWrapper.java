/*
 * Acts as an action mode for TruncateFunction. It owns an ActionMenu, forwards item selection and
 * menu preparation to an AppController callback, and sends title, subtitle and custom view to the
 * owner's actionModeView. Only the mode stored as owner.activeMode reacts to finish and
 * invalidate. finish clears the callback, so later menu events are ignored.
 */
package app.core;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.emoji2.text.w_2;

import app.bridge.AppController;
import app.menu.ActionMenu;
import app.menu.MenuCallback;
import app.view.ActionModeBase;
import app.view.ModeMenuInflater;
import app.widget.OverflowPresenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
    public final Context context;
    public final TruncateFunction owner;
    public AppController callback;
    public final ActionMenu menu;
    /**
     * The custom view is held weakly, so this mode never keeps a removed view alive.
     */
    public WeakReference contentViewRef;

    public ActionModeWrapper(TruncateFunction truncateFunction, Context context, AppController callback) {
        this.owner = truncateFunction;
        this.context = context;
        this.callback = callback;
        ActionMenu menuBuilder = new ActionMenu(context);
        // Items default to show-as-action value 1, and the menu reports its events back to this
        // wrapper.
        menuBuilder.defaultShowAsAction = 1;
        this.menu = menuBuilder;
        this.menu.callback = this;
    }

    @Override
    public boolean onMenuItemSelected(ActionMenu menuBuilder, MenuItem menuItem) {
        AppController callback = this.callback;
        if (callback != null) {
            // After finish the callback is null, so selections return false.
            return ((w_2) callback.primary).k(this, menuItem);
        }
        return false;
    }

    @Override
    public void finish() {
        TruncateFunction truncateFunction = this.owner;
        // A mode that has been replaced or already finished does nothing.
        if (truncateFunction.activeMode != this) {
            return;
        }
        // With deferClose set, the destroy call is stored on the owner and delivered by
        // HideAnimationListener mode 0 after the hide animation ends.
        if (truncateFunction.deferClose) {
            truncateFunction.pendingActionMode = this;
            truncateFunction.pendingController = this.callback;
        } else {
            this.callback.onActionModeDestroyed(this);
        }
        // Cleared before hiding, so menu changes during the hide skip onMenuModeChange.
        this.callback = null;
        truncateFunction.setModeVisible(false);
        ActionBarContextView view = truncateFunction.actionModeView;
        if (view.p == null) {
            view.e();
        }
        truncateFunction.overlayLayout.setHideOnContentScrollEnabled(truncateFunction.hideOnScroll);
        // activeMode is cleared last, so a second finish call returns at the guard above.
        truncateFunction.activeMode = null;
    }

    @Override
    public View getCustomView() {
        Reference reference = this.contentViewRef;
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }

    @Override
    public ActionMenu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new ModeMenuInflater(this.context);
    }

    @Override
    public CharSequence getSubtitle() {
        return this.owner.actionModeView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.owner.actionModeView.getTitle();
    }

    @Override
    public void invalidate() {
        if (this.owner.activeMode != this) {
            return;
        }
        ActionMenu menuBuilder = this.menu;
        // Updates are suspended while the callback prepares the menu. The finally block resumes
        // them even if the callback throws.
        menuBuilder.suspendUpdates();
        try {
            this.callback.prepareActionMode(this, menuBuilder);
        } finally {
            menuBuilder.resumeUpdates();
        }
    }

    @Override
    public boolean isTitleOptional() {
        return this.owner.actionModeView.x;
    }

    @Override
    public void onMenuModeChange(ActionMenu menuBuilder) {
        // Ignored once the mode has finished and the callback is null.
        if (this.callback != null) {
            this.invalidate();
            OverflowPresenter presenter = (OverflowPresenter) this.owner.actionModeView.i_3;
            if (presenter != null) {
                presenter.showOverflow();
            }
        }
    }

    @Override
    public void setCustomView(View view) {
        this.owner.actionModeView.setCustomView(view);
        this.contentViewRef = new WeakReference<>(view);
    }

    @Override
    public void setSubtitle(int n) {
        // The resource id is resolved through the owner's context.
        this.setSubtitle(this.owner.context.getResources().getString(n));
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.owner.actionModeView.setSubtitle(charSequence);
    }

    @Override
    public void setTitle(int n) {
        this.setTitle(this.owner.context.getResources().getString(n));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.owner.actionModeView.setTitle(charSequence);
    }

    @Override
    public void setTitleOptional(boolean z) {
        // The flag is kept in the base class and also passed to the view. isTitleOptional reads
        // the view's value.
        this.titleOptionalHint = z;
        this.owner.actionModeView.setTitleOptional(z);
    }
}
