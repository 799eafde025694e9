/*
 * Reports the result of a remote request to the page as JSON tagged with requestId. When id is 0
 * the response's "hits" object goes out under "хиты". Any other id sends "statuses" under
 * "статусы". A missing object is replaced by an empty one. A failure records its message and
 * status on the BrowserView, runs its onState hook if one is set, and posts the message under
 * "ошибка".
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class SearchResultHandler implements Function1 {
    public final int id;
    public final BrowserView state;
    public final int requestId;

    /**
     * The argument order differs from the field order: the request id comes first and the branch
     * selector second.
     */
    public SearchResultHandler(int n, int i, BrowserView browserViewIn) {
        this.id = i;
        this.state = browserViewIn;
        this.requestId = n;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.id) {
                case 0:
                    OtaResult hitsResult = (OtaResult) obj;
                    if (hitsResult instanceof Ok) {
                        // Success clears any earlier error, so the view stops reporting a previous
                        // failure.
                        this.state.error = "";
                        this.state.errorKind = 0;
                        BrowserView view = this.state;
                        JSONObject putByName = new JSONObject().put("id", this.requestId);
                        JSONObject optJSONObject = ((Ok) hitsResult).json.optJSONObject("hits");
                        if (optJSONObject == null) {
                            optJSONObject = new JSONObject();
                        }
                        JSONObject put2 = putByName.put("хиты", optJSONObject);
                        view.postToPage(put2);
                    } else if (hitsResult instanceof OtaFailure) {
                        BrowserView failedView = this.state;
                        // The error fields are set before onState runs, so the hook can read
                        // them.
                        failedView.error = ((OtaFailure) hitsResult).message;
                        failedView.errorKind = ((OtaFailure) hitsResult).status;
                        Function0 action = this.state.getOnState();
                        if (action != null) {
                            action.invoke();
                        }
                        JSONObject put3 = new JSONObject().put("id", this.requestId).put("ошибка", ((OtaFailure) hitsResult).message);
                        this.state.postToPage(put3);
                    } else {
                        // Any result type other than Ok or OtaFailure ends in an exception instead
                        // of a post.
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
                default:
                    OtaResult statusResult = (OtaResult) obj;
                    if (statusResult instanceof Ok) {
                        this.state.error = "";
                        this.state.errorKind = 0;
                        BrowserView statusView = this.state;
                        JSONObject putByName2 = new JSONObject().put("id", this.requestId);
                        JSONObject optJSONObject2 = ((Ok) statusResult).json.optJSONObject("statuses");
                        if (optJSONObject2 == null) {
                            optJSONObject2 = new JSONObject();
                        }
                        JSONObject put6 = putByName2.put("статусы", optJSONObject2);
                        statusView.postToPage(put6);
                    } else if (statusResult instanceof OtaFailure) {
                        BrowserView failedStatusView = this.state;
                        failedStatusView.error = ((OtaFailure) statusResult).message;
                        failedStatusView.errorKind = ((OtaFailure) statusResult).status;
                        Function0 action2 = this.state.getOnState();
                        if (action2 != null) {
                            action2.invoke();
                        }
                        JSONObject put7 = new JSONObject().put("id", this.requestId).put("ошибка", ((OtaFailure) statusResult).message);
                        this.state.postToPage(put7);
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Every throwable, including a checked JSONException from put, reaches the caller
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
