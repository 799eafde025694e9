/*
 * Click listener for a word in a LookupPanel, with id choosing the action. With id 0 it finds the
 * hosting Activity from the panel's context and, if there is one, runs RemoteJob and then
 * DispatchLambda through ApiClient.runAsync; without an Activity the click does nothing. Any other
 * id pushes the word onto the panel's history.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.ExecutorService;

public final class ClickAction2 implements View.OnClickListener {
    public final int id;
    public final LookupPanel owner;
    public final String value;

    public ClickAction2(LookupPanel dictPanelIn, String wordIn, int i) {
        this.id = i;
        this.owner = dictPanelIn;
        this.value = wordIn;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                LookupPanel dictPanel = this.owner;
                Activity activity = AppUtilsKt.unwrapActivity(dictPanel.context);
                if (activity != null) {
                    ExecutorService executor = ApiClient.executor;
                    ApiClient.runAsync(new RemoteJob(this.value, dictPanel), new DispatchLambda(activity, dictPanel, this.value, 7));
                }
                break;
            default:
                this.owner.pushHistory(this.value);
                break;
        }
    }
}
