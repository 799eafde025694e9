/*
 * Click listener that runs its Action on every click. Each index, including the default, takes the
 * same call, so index does not change the behaviour.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int index;
    public final Function0 action;

    public ActionClickListener5(int i, Function0 action) {
        this.index = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
