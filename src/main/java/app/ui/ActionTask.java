/*
 * Runs one of several deferred actions on a LookupPanel, chosen by the integer kind fixed at
 * construction, so one Function0 type can serve as many different callbacks. invoke reads and
 * changes the panel's dialog, tools, scroll, markRow and config, as well as the static fields of
 * LensManager. Because it touches views, it has to run on the thread that owns them. Most branches
 * return Unit. Kinds 0, 3 and 4 return whatever popHistory gives, kind 5 returns a Boolean, and
 * the default branch returns a new DeckButtonBinder.
 */
package app.ui;

import app.bridge.AppController;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import fun.garvevia.app.MainActivity;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

// Отложенные действия панели поиска; какое именно — выбирает kind.
public final class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 13 each have their own case, and any other value
     * builds a DeckButtonBinder.
     */
    public final int kind;
    public final LookupPanel owner;

    public ActionTask(LookupPanel r1, int r2) {
        this.kind = r2;
        this.owner = r1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0, 3 and 4 all delegate to goBack and return its result unchanged.
                return owner.goBack();
            case 1: {
                LookupPanel panel = owner;
                Dialog dialog = panel.dialog;
                if (dialog == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached. Every late-initialised field read below is
                    // guarded the same way.
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window window = dialog.getWindow();
                if (window != null) {
                    // Clearing the window animations before dismissing makes the dialog vanish
                    // without an exit animation. Dismiss runs only while the dialog is still
                    // showing, so a repeated call does not dismiss it twice.
                    window.setWindowAnimations(0);
                }
                Dialog dialog2 = panel.dialog;
                if (dialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                if (dialog2.isShowing()) {
                    Dialog dialog3 = panel.dialog;
                    if (dialog3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    dialog3.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                LookupPanel panel = owner;
                // The static activeDialog and dismissCallback are cleared only while they still
                // point at this panel's onCloseAction. If another panel has registered since, its
                // registration is left in place.
                if (LensManager.activeDialog == panel.onCloseAction) {
                    LensManager.activeDialog = null;
                    LensManager.dismissCallback = null;
                }
                // onClosed is optional, and a null callback is skipped.
                Function0 action = panel.config.onClosed;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3:
                return owner.goBack();
            case 4:
                return owner.goBack();
            case 5:
                return Boolean.valueOf(owner.isShowing());
            case 6: {
                LookupPanel panel = owner;
                Context ctx = panel.context;
                // Prefers the surrounding sentence. When isBlankText reports it blank, the
                // looked-up text is used instead, and either one is passed through normalizeText.
                String textToShare = !StringsKt.isBlank(panel.config.sentence) ? panel.config.sentence : panel.config.text;
                String finalText = StringsKt.trim(textToShare).toString();
                // The panel is dismissed and onLeave is notified before the activity starts.
                panel.dismissPanel();
                Function0 action2 = panel.config.onLeave;
                if (action2 != null) {
                    action2.invoke();
                }
                Intent intent = new Intent(ctx, (Class<?>) MainActivity.class);
                // Addresses MainActivity directly but sends a plain-text SEND intent, so the text
                // arrives in EXTRA_TEXT the way a share would.
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", finalText);
                intent.addFlags(268435456);
                ctx.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 7: {
                LookupPanel panel = owner;
                // Same as kind 6, except that MainActivity is opened with no text.
                panel.dismissPanel();
                Context ctx2 = panel.context;
                Function0 action3 = panel.config.onLeave;
                if (action3 != null) {
                    action3.invoke();
                }
                Intent intent2 = new Intent(ctx2, (Class<?>) MainActivity.class);
                intent2.addFlags(268435456);
                ctx2.startActivity(intent2);
                return Unit.INSTANCE;
            }
            case 8: {
                LookupPanel panel = owner;
                // showSearching runs first so the searching state is shown before search begins.
                panel.showSearching();
                panel.search();
                return Unit.INSTANCE;
            }
            case 9:
                owner.closeAll();
                return Unit.INSTANCE;
            case 10: {
                LookupPanel panel = owner;
                LookupPanel2 tools = panel.tools;
                if (tools == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tools");
                    throw null;
                }
                ViewGroup viewGroup = tools.divider;
                View view = panel.scroll;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                // Adds a ScrollOnLayoutListener to the view tree of scroll and always hands
                // it the tools divider. Kind 11 does the same but chooses the view by isDialog.
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(panel, viewGroup));
                return Unit.INSTANCE;
            }
            case 11: {
                LookupPanel panel = owner;
                ViewGroup container;
                // Dialog panels hand ScrollOnLayoutListener the divider, and inline panels hand it the tools
                // container.
                if (panel.isDialog) {
                    LookupPanel2 tools2 = panel.tools;
                    if (tools2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tools");
                        throw null;
                    }
                    container = tools2.divider;
                } else {
                    LookupPanel2 tools3 = panel.tools;
                    if (tools3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tools");
                        throw null;
                    }
                    container = tools3.container;
                }
                View view2 = panel.scroll;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                view2.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(panel, container));
                return Unit.INSTANCE;
            }
            case 12: {
                LookupPanel panel = owner;
                ArrayList arrayList = panel.addedEntries;
                // Nothing happens while the panel is not showing.
                if (panel.isShowing()) {
                    View moveBtn = panel.markRow;
                    // Removes the move button from markRow if it is present. Whether it was there
                    // decides the refetch at the end when no separate deck is found.
                    View view3 = moveBtn != null ? moveBtn.findViewWithTag("lookup.move") : null;
                    if (view3 != null) {
                        ViewGroup viewGroup2 = panel.markRow;
                        if (viewGroup2 != null) {
                            viewGroup2.removeView(view3);
                        }
                    }
                    Context context = panel.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Object result;
                    try {
                        // The stored deck list is read and parsed. Any failure,
                        // including bad JSON, becomes an empty list, which counts as having no
                        // separate deck.
                        String json = new AppController(context, 26).getDecks();
                        result = ReplyUtils.parseDecks(new JSONArray(json));
                    } catch (Throwable e) {
                        result = new Result.Failure(e);
                    }
                    List list = (List) (result instanceof Result.Failure ? EmptyList.INSTANCE : result);
                    // Есть отдельная колода не по умолчанию — сбрасываем кнопки колод и их метки.
                    deckCheck: {
                        // Looks for a deck that is separate and not the default. Example: decks
                        // with separate=false and with separate=true, isDefault=true give no
                        // match. Control then breaks out of deckCheck, and marks are refetched
                        // only if the move button was removed.
                        if (!list.isEmpty()) {
                            Iterator it = list.iterator();
                            DeckInfo next;
                            do {
                                if (!it.hasNext()) {
                                    break deckCheck;
                                }
                                next = (DeckInfo) it.next();
                            } while (!next.separate || next.isDefault);
                            // Entries are Pairs whose second element is a DeckButtonBinder. The
                            // first pass resets the enabled binders that have a deck name, and the
                            // second clears the tooltips of enabled binders without one.
                            Iterator it2 = arrayList.iterator();
                            Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                            while (it2.hasNext()) {
                                Object entry = it2.next();
                                Intrinsics.checkNotNullExpressionValue(entry, "next(...)");
                                DeckButtonBinder binder = (DeckButtonBinder) ((Pair) entry).getSecond();
                                if (binder.view.isEnabled() && binder.deckName != null) {
                                    binder.reset();
                                }
                            }
                            Iterator it3 = arrayList.iterator();
                            Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
                            while (it3.hasNext()) {
                                Object entry = it3.next();
                                Intrinsics.checkNotNullExpressionValue(entry, "next(...)");
                                DeckButtonBinder binder2 = (DeckButtonBinder) ((Pair) entry).getSecond();
                                if (binder2.view.isEnabled() && binder2.deckName == null) {
                                    binder2.view.setTooltipText((CharSequence) null);
                                }
                            }
                            // Removes the deck and elsewhere mark views by tag, then refetches the
                            // marks and returns early.
                            FlowLayout flowLayout4 = panel.markRow;
                            if (flowLayout4 != null) {
                                View viewWithTag2 = flowLayout4.findViewWithTag("lookup.mark.deck");
                                if (viewWithTag2 != null) {
                                    flowLayout4.removeView(viewWithTag2);
                                }
                            }
                            FlowLayout flowLayout5 = panel.markRow;
                            if (flowLayout5 != null) {
                                View viewWithTag = flowLayout5.findViewWithTag("lookup.mark.elsewhere");
                                if (viewWithTag != null) {
                                    flowLayout5.removeView(viewWithTag);
                                }
                            }
                            panel.fetchMarks();
                            return Unit.INSTANCE;
                        }
                    }
                    if (view3 != null) {
                        panel.fetchMarks();
                    }
                }
                return Unit.INSTANCE;
            }
            case 13:
                // Hides the card, passing the current LensManager.dismissing value.
                owner.hideCard(LensManager.dismissing);
                return Unit.INSTANCE;
            default: {
                LookupPanel panel = owner;
                TextView textView = panel.addButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addButton");
                    throw null;
                }
                // Dialog panels get a HEAD row binder and inline panels a FOOT row binder, both
                // wrapping addButton.
                RowKind rowKind = panel.isDialog ? RowKind.HEAD : RowKind.FOOT;
                return new DeckButtonBinder(panel, textView, rowKind, false);
            }
        }
    }
}
