/*
 * Runs one of several browser actions, chosen by the integer passed in at construction, when
 * invoked as a no-argument function. The code selects between opening the menu, creating a
 * GrammarChecker, closing the reply panel, reloading a cached value and relaying out the video
 * button, going forward in the current tab, or posting a JSON message to the page. Most branches
 * return Unit. Any throwable is rethrown unchanged.
 */
package app.ui;

import app.bridge.AppController;
import fun.garvevia.app.BrowserActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActionTask2 implements Function0 {
    public final BrowserActivity activity;
    public final int action;

    public ActionTask2(int action, BrowserActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            int n2 = BrowserActivity.DEFAULT_FLAG;
            // Codes 0 to 4 have their own branches. Every other value, including negative ones,
            // falls to the page-message branch.
            switch (action) {
                case 0: {
                    this.activity.showMenu();
                    return Unit.INSTANCE;
                }
                case 1: {
                    // This branch returns the new GrammarChecker object instead of Unit, so
                    // callers that use the return value get that object.
                    return new GrammarChecker(this.activity, new BrowserCallback(3, this.activity));
                }
                case 2: {
                    this.activity.closeReplyPanel();
                    return Unit.INSTANCE;
                }
                case 3: {
                    BrowserActivity browserActivity = this.activity;
                    AppController appController = new AppController(browserActivity, 26);
                    // The new value is stored in cache before layoutVideoButton runs, so the
                    // layout uses the fresh value.
                    browserActivity.cache = appController.getSubsLook();
                    this.activity.layoutVideoButton();
                    return Unit.INSTANCE;
                }
                case 4: {
                    PageRecord pageRecord = this.activity.getCurrentTab();
                    BrowserTab browserTab;
                    // Does nothing when there is no current tab or the tab has no browser tab.
                    if (pageRecord != null && (browserTab = pageRecord.view) != null) {
                        browserTab.webView.goForward();
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    PageRecord pageRecord = this.activity.getCurrentTab();
                    BrowserTab browserTab;
                    if (pageRecord != null && (browserTab = pageRecord.view) != null) {
                        // Sends a JSON object with a single "t" field to the current page. If
                        // there is no tab, nothing is sent.
                        JSONObject jSONObject = new JSONObject();
                        JSONObject jSONObject2 = jSONObject.put("t", "сброс");
                        Intrinsics.checkNotNullExpressionValue(jSONObject2, "put(...)");
                        browserTab.postToPage(jSONObject2);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Wrapping would hide JSONException from callers. The throwable is passed on as it is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
