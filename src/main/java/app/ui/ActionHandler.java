/*
 * Two-argument callback used in several places. The kind, fixed at construction, selects which
 * branch of c runs, and target and state are cast to the types that branch expects, so a handler
 * built with a mismatched kind fails with a ClassCastException on its first call. The branches
 * cover a word lookup in the browser, reporting a lens result, dragging a floating card, limiting
 * range updates to bucket changes, and forwarding an integer pair as an event.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class ActionHandler implements Function2 {
    public final int kind;
    public final Object target;
    public final Object state;

    public ActionHandler(Object target, int kind, Object state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                {
                    // Looks up the word using the page URL built from activity.pendingUrl together
                    // with this tab's content and id; done is passed on to lookupWord.
                    BrowserActivity activity = (BrowserActivity) target;
                    PageRecord tab = (PageRecord) state;
                    LookupWord word = (LookupWord) first;
                    Function1 done = (Function1) second;
                    int flag = BrowserActivity.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(word, "\u0441\u043b\u043e\u0432\u043e");
                    Intrinsics.checkNotNullParameter(done, "\u0433\u043e\u0442\u043e\u0432\u043e");
                    activity.showWord(word, activity.pendingUrl, tab.title, tab.url, done);
                    break;
                }
            case 1:
                {
                    LensService service = (LensService) target;
                    Function1 onResult = (Function1) state;
                    OtaResult result = (OtaResult) first;
                    boolean withImage = (Boolean) second;
                    boolean active = LensService.active;
                    Intrinsics.checkNotNullParameter(result, "r");
                    // An Ok result shows a message. When MediaTrackHelper.messageFrom has none for
                    // the info, the fallback text depends on whether an image came with it;
                    // onResult gets null on success and the error on failure.
                    if (result instanceof Ok) {
                        Set known = MediaTrackHelper.KNOWN;
                        String message = MediaTrackHelper.messageFrom(((Ok) result).json);
                        if (message == null) {
                            if (withImage) {
                                message = LocaleResources.get(R.string.lens_added_with_image);
                            } else {
                                message = LocaleResources.get(R.string.lens_added_no_image);
                            }
                        }
                        service.showMessage(message);
                        onResult.invoke(null);
                    } else {
                        // Any result that is neither Ok nor OtaFailure ends in a thrown
                        // kotlin.NoWhenBranchMatchedException.
                        if (!(result instanceof OtaFailure)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        onResult.invoke(((OtaFailure) result).message);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    LookupPanel card = (LookupPanel) target;
                    Ref.ObjectRef origin = (Ref.ObjectRef) state;
                    float dx = (Float) first;
                    float dy = (Float) second;
                    Dialog dialog = card.dialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    Window window = dialog.getWindow();
                    int divisor = 1;
                    if (window != null) {
                        Dialog shownDialog = card.dialog;
                        if (shownDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialog");
                            throw null;
                        }
                        if (shownDialog.isShowing()) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // Window position when the drag started, remembered on the first move.
                            int[] start = (int[]) origin.element;
                            // origin is shared by all calls of this handler, so only the first
                            // move records the start and later moves stay relative to that point.
                            if (start == null) {
                                start = new int[]{attributes.x, attributes.y};
                                origin.element = start;
                            }
                            attributes.x = start[0] + (int) dx;
                            // dy is subtracted for y: a start of (100, 400) with dx 30 and dy 50
                            // moves the window to (130, 350).
                            attributes.y = start[1] - (int) dy;
                            try {
                                // A failing setAttributes is ignored, so the window stays where it
                                // was while the fade below still applies.
                                window.setAttributes(attributes);
                            } catch (Throwable ignored) {}
                        }
                    }
                    View cardView = card.card;
                    if (cardView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("card");
                        throw null;
                    }
                    // A height below 1, such as before layout, keeps the divisor at 1 so the fade
                    // never divides by zero.
                    int height = cardView.getHeight();
                    if (height >= 1) {
                        divisor = height;
                    }
                    View fadedView = card.card;
                    if (fadedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("card");
                        throw null;
                    }
                    // Fades the card with vertical distance: height 200 and dy 50 give 1 - 50/200
                    // = 0.75, which is passed to i4.j6_2.b with the bounds 0 and 1.
                    fadedView.setAlpha(RangesKt.coerceIn(1.0F - Math.abs(dy) / divisor, 0.0F, 1.0F));
                    break;
                }
            case 3:
                {
                    Ref.IntRef lastBucket = (Ref.IntRef) target;
                    kotlin.jvm.functions.Function1 sink = (kotlin.jvm.functions.Function1) state;
                    long from = (Long) first;
                    long to = (Long) second;
                    Set keys = DownloadCache.activeFiles;
                    int bucket = DownloadCache.bucket(from, to);
                    // lastBucket.f persists between calls, so a ReadingProgress goes out only when from
                    // and to fall into a different bucket; repeated calls in the same bucket send
                    // nothing.
                    if (bucket != lastBucket.element) {
                        lastBucket.element = bucket;
                        sink.invoke(new ReadingProgress(from, to));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function1 onChange = (Function1) target;
                    EventSource source = (EventSource) state;
                    int from = (Integer) first;
                    int to = (Integer) second;
                    // Wraps the pair together with its source into one IntPairEvent for onChange.
                    onChange.invoke(new IntPairEvent(from, to, source));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
