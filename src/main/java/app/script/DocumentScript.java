/*
 * Small holder around one object, used in several roles: the cancellation token of a background
 * recognition call, a holder for a latch, a result or a session handed between threads, the
 * menu-mode callback of an action menu, and the subtitle-lookup callbacks of the in-app browser
 * (requests run on a worker thread and report back to the BrowserActivity it holds).
 */
package app.script;

import android.widget.Toast;

import app.menu.MenuCallback;
import app.menu.ActionMenu;
import app.ui.BackgroundLoader;
import app.ui.LensCallbacks;

import fun.garvevia.app.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DocumentScript implements LensCallbacks {
    /** The held object; its type depends on the role the creator gave this holder. */
    public final Object payload;
    private volatile boolean cancelled;

    public DocumentScript(Object payload) {
        this.payload = payload;
    }

    public void markCancelled() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void onMenuModeChange(ActionMenu menu) {
        if (payload instanceof MenuCallback) {
            ((MenuCallback) payload).onMenuModeChange(menu);
        }
    }

    @Override
    public int getVersion() {
        return ((BrowserActivity) payload).navigationCount;
    }

    @Override
    public void requestLens(int mode, Function0 onTailSent, Function1 onResult) {
        // The lookup runs on its own daemon thread; BackgroundLoader posts the outcome back to the
        // activity's UI thread under the given generation.
        Thread thread = new Thread(new BackgroundLoader(onTailSent, (BrowserActivity) payload, mode, onResult));
        thread.setDaemon(true);
        thread.setName("nmn-jimaku");
        thread.start();
    }

    @Override
    public void cancelRequest(String id) {
        Toast.makeText((BrowserActivity) payload, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestDict(String id, ArrayList perWindow, Function1 onResult) {
        ((BrowserActivity) payload).showChoiceDialog(id, perWindow, -1, onResult);
    }

    @Override
    public void storeDict(String webId, List bundle) {
        ((BrowserActivity) payload).applySubtitles(webId, bundle);
    }

    @Override
    public void putString(String id, String logoId) {
        ((BrowserActivity) payload).showInfoDialog(id, logoId);
    }
}
