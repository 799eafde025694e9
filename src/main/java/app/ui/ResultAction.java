/*
 * Runs a result callback whose behaviour depends on kind, reusing the four constructor slots with
 * different types for each kind. Kind 0 handles a word-saving result, kind 1 a move request
 * response, and any other kind performs an OTA rollback step. The slot types must match the kind,
 * or the casts throw ClassCastException. Checked exceptions, for example from JSONObject.put, are
 * rethrown unwrapped.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import org.json.JSONObject;

public final class ResultAction implements Function1 {
    public final Object source;
    public final Object target;
    public final Object callback;
    public final Object extra;
    public final int kind;

    public ResultAction(Object source, Object target, Object callback, Object extra, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object result) {
        try {
            switch (this.kind) {
                // Slots for kind 0: source is a PageRecord (may be null), target a LookupWord,
                // callback a Function1 and extra a BrowserActivity. The result must be Ok or
                // OtaFailure, and any other type throws.
                case 0: {
                    BrowserActivity activity = (BrowserActivity) this.extra;
                    LookupWord word = (LookupWord) this.target;
                    PageRecord p = (PageRecord) this.source;
                    Function1 done = (Function1) this.callback;
                    if (result instanceof Ok) {
                        if (p != null) {
                            BrowserView wv = p.view;
                            // The page is notified only when the record has a live history view.
                            // It gets the word's jp and kana with a status entry.
                            if (wv != null) {
                                String jp = word.jp;
                                String kana = word.kana;
                                JSONObject message = new JSONObject();
                                message.put("t", "намайнено").put("jp", jp).put("kana", kana).put("статус", "отслеживаемое");
                                wv.postToPage(message);
                            }
                        }

                        String text = MediaTrackHelper.messageFrom(((Ok) result).json);
                        if (text != null) {
                            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                        }

                        // done receives null on success and the failure message on failure.
                        done.invoke((Object) null);
                    } else {
                        if (!(result instanceof OtaFailure)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }

                        done.invoke(((OtaFailure) result).message);
                    }

                    return Unit.INSTANCE;
                }

                case 1: {
                    // Slots for kind 1: source is the LookupPanel, target the destination name,
                    // callback the row and extra the tag view.
                    LookupPanel host = (LookupPanel) this.source;
                    String linkName = (String) this.target;
                    FlowLayout nameRow = (FlowLayout) this.callback;
                    TextView thumbTag = (TextView) this.extra;
                    RawResponse response = (RawResponse) result;
                    int status = response.status;
                    // A status from 200 to 299 counts as success. Example: 204 shows the moved
                    // message, 0 shows the no-network message, and 404 shows the move-failed
                    // message.
                    boolean ok = 200 <= status && status < 300;
                    Context context = host.context;
                    String text;
                    if (ok) {
                        text = context.getString(R.string.lens_moved_to_s, linkName);
                    } else {
                        // Статус 0 — ответа от сервера не было
                        text = context.getString(status == 0 ? R.string.lens_no_network_later : R.string.lens_move_failed);
                    }

                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    // Views are only changed while the dialog is still shown with this same row.
                    // On failure the tag is re-enabled so the user can retry. On success the tag
                    // and the deck view are removed and the marks are fetched again.
                    if (host.isShowing() && host.markRow == nameRow) {
                        if (!ok) {
                            thumbTag.setEnabled(true);
                        } else {
                            nameRow.removeView((View) thumbTag);
                            View deck = nameRow.findViewWithTag("lookup.mark.deck");
                            if (deck != null) {
                                nameRow.removeView(deck);
                            }

                            host.fetchMarks();
                        }
                    }

                    return Unit.INSTANCE;
                }

                default: {
                    // Default kind: the result is the current OtaState. rollBack returns a pair of
                    // the new state and an event.
                    OtaEnv env = (OtaEnv) this.source;
                    String action = (String) this.target;
                    Activity act = (Activity) this.callback;
                    Ref.ObjectRef out = (Ref.ObjectRef) this.extra;
                    OtaState s = (OtaState) result;
                    Pair rolled = OtaConfigs.rollBack(s, env, action, new CallbackDispatcher(act, 20, env), false);
                    OtaState next = (OtaState) rolled.getFirst();
                    // The event is handed out through out, and the new state is returned to
                    // whoever applies this function.
                    out.element = (OtaEvent) rolled.getSecond();
                    return next;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Пробрасывает исключение (например, JSONException) как есть, без обёртки.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
