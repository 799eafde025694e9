/*
 * Controls the text and look of one lookup-panel button that shows whether the looked-up term is
 * already in a deck. bind stores the deck, through, card and face values and renders a state
 * chosen by the row kind's ordinal. reset clears those values and restores the idle look, and
 * showInDeck and styleSuccess provide the shared success styling. Theme colors, the context and
 * related views such as the bookmark button and the selection group all come from the LookupPanel
 * host, so this binder also writes into views that the host holds.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridge.AppController;
import fun.garvevia.app.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;

public final class DeckButtonBinder
{
    public final TextView view;
    public final RowKind mode;
    public final boolean compact;
    /**
     * Captured at construction and restored by reset when compact mode clears the text.
     */
    public final CharSequence defaultDescription;
    public final LookupPanel host;
    /**
     * Null after reset and set by bind, while the other strings are reset to empty rather than
     * null.
     */
    public String deckName;
    public String through;
    public String card;
    public String face;
    public boolean isExample;
    
    public DeckButtonBinder(final LookupPanel host, final TextView view, final RowKind mode, final boolean compact) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.host = host;
        this.view = view;
        this.mode = mode;
        this.compact = compact;
        // Read once here, before bind or reset can overwrite the content description.
        this.defaultDescription = this.view.getContentDescription();
        this.through = "";
        this.card = "";
        this.face = "";
    }
    
    /**
     * Ordinal 2 shows the in-deck chip. Ordinal 1 either offers an add or update or writes the
     * deck message into the selection group. Ordinal 0 puts the already-in text on the button
     * itself, and any other ordinal throws.
     */
    public final void bind(final String deck, final String through, final String card, final String face, final boolean isExample) {
        Intrinsics.checkNotNullParameter(deck, "\u043a\u043e\u043b\u043e\u0434\u0430");
        Intrinsics.checkNotNullParameter(through, "\u0447\u0435\u0440\u0435\u0437");
        Intrinsics.checkNotNullParameter(card, "\u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430");
        Intrinsics.checkNotNullParameter(face, "\u043b\u0438\u0446\u043e");
        final LookupPanel host = this.host;
        final ThemeRoles theme = host.theme;
        final Context context = host.context;
        this.deckName = deck;
        this.through = through;
        this.card = card;
        this.face = face;
        this.isExample = isExample;
        final TextView view = this.view;
        // Every bind starts from an enabled, fully opaque view whatever state was shown before.
        view.setEnabled(true);
        view.setAlpha(1.0f);
        switch (this.mode.ordinal()) {
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            case 2: {
                this.showInDeck();
                return;
            }
            case 1: {
                // The offer appears only while the host history is empty, and not for an example
                // phrase whose face passes j6.i_2.t. Otherwise control goes to the selection-group
                // message below. For example, an empty history with isExample false always takes
                // the offer path.
                if (host.history.entries.size() <= 0 && (!isExample || !StringsKt.isBlank(face))) {
                    // Both the label and the face note depend on j6.i_2.t(face). When it holds,
                    // the add-phrase text is used with no face note; otherwise the update text is
                    // used with a note naming through and face.
                    view.setText(context.getString(StringsKt.isBlank(face) ? R.string.lens_add_phrase_to_card : R.string.lens_update_card));
                    final CharSequence text = view.getText();
                    String faceNote;
                    if (StringsKt.isBlank(face)) {
                        faceNote = "";
                    }
                    else {
                        faceNote = context.getString(R.string.lens_face_change, new Object[] { through, face });
                    }
                    String exampleNote;
                    if (isExample) {
                        exampleNote = "";
                    }
                    else {
                        exampleNote = context.getString(R.string.lens_phrase_as_example);
                        Intrinsics.checkNotNullExpressionValue(exampleNote, "getString(...)");
                    }
                    // The description joins the visible text with the face note and, for
                    // non-example phrases, the example note, so accessibility services read the
                    // full explanation.
                    view.setContentDescription(text + faceNote + exampleNote);
                    StatusChip statusChip;
                    // Only a StatusChip gets the control-surface ripple and text color, and a
                    // plain TextView keeps its background.
                    if (view instanceof StatusChip) {
                        statusChip = (StatusChip)view;
                    }
                    else {
                        statusChip = null;
                    }
                    if (statusChip != null) {
                        statusChip.setBackground(TimerHelper.rippleFor(context, AppUtilsKt.makeRoundedDrawable(context, theme.color("surface.control"), 9999.0f), theme.color("text.1")));
                        statusChip.setTextColor(theme.color("text.1"));
                    }
                    view.setCompoundDrawablesRelative(ReplyUtils.drawable(context, R.drawable.nm_ic_plus, 20.0f, theme.color("text.1")), null, null, null);
                    final View bookmarkButton = host.bookmarkButton;
                    if (bookmarkButton != null) {
                        Object decks;
                        try {
                            // Decks are loaded from AppController on every bind, and a read or
                            // parse failure is caught and replaced with a fallback list.
                            decks = ReplyUtils.parseDecks(new JSONArray(new AppController(context, 26).getDecks()));
                        }
                        catch (final Throwable t) {
                            decks = new Result.Failure(t);
                        }
                        final List list = (List)(decks instanceof Result.Failure ? EmptyList.INSTANCE : decks);
                        // shown only while some deck is separate and not the default
                        int visibility = 8;
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final DeckInfo entry = (DeckInfo)iterator.next();
                            if (entry.separate && !entry.isDefault) {
                                visibility = 0;
                                break;
                            }
                        }
                        bookmarkButton.setVisibility(visibility);
                    }
                    // The host refreshes its add button only after this binder has finished
                    // changing the view.
                    host.updateAddButton();
                    return;
                }
                final ViewGroup selectionGroup = host.selectionGroup;
                // Without a selection group this state renders nothing further, and the button
                // keeps the text it already had.
                if (selectionGroup == null) {
                    return;
                }
                // Existing children are removed so that repeated binds replace the message instead
                // of stacking labels.
                selectionGroup.removeAllViews();
                String message;
                // A non-empty deck name is inserted into the message and an empty one selects the
                // generic text; in both cases the through value is appended by viaSuffix.
                if (deck.length() > 0) {
                    message = context.getString(R.string.lens_already_in_deck_s, new Object[] { deck });
                }
                else {
                    message = context.getString(R.string.lens_already_in_deck);
                }
                final Set known = MediaTrackHelper.KNOWN;
                final TextView label = ReplyUtils.makeLabel(context, message + MediaTrackHelper.viaSuffix(through), theme);
                AppUtilsKt.setAnchorTag(label, "lookup.exists");
                // Width 0 with weight 1 and WRAP_CONTENT height lets the label take the group's
                // remaining width.
                selectionGroup.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0f));
                return;
            }
            case 0: {
                String message;
                if (deck.length() > 0) {
                    message = context.getString(R.string.lens_already_in_s, new Object[] { deck });
                }
                else {
                    message = context.getString(R.string.lens_already_in_deck);
                }
                final Set known = MediaTrackHelper.KNOWN;
                view.setText(message + MediaTrackHelper.viaSuffix(through));
                // Setting Integer.MAX_VALUE removes any width cap from the message.
                view.setMaxWidth(Integer.MAX_VALUE);
                // Applies success styling with 16dp side padding.
                this.styleSuccess(view, TimerHelper.dpToPixels(context, 16.0f));
            }
        }
    }
    
    /**
     * Clears the bound values and redraws the idle state for the row kind. Ordinals map as in
     * bind, and unknown ordinals throw.
     */
    public final void reset() {
        final LookupPanel host = this.host;
        final ThemeRoles theme = host.theme;
        final Context context = host.context;
        this.deckName = null;
        this.through = "";
        this.card = "";
        this.face = "";
        final TextView view = this.view;
        view.setEnabled(true);
        view.setAlpha(1.0f);
        switch (this.mode.ordinal()) {
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            case 2: {
                view.setText(context.getString(R.string.lens_to_deck));
                view.setTextColor(theme.color("accent.text"));
                AppUtilsKt.applyTextStyleWithSize(view, TextStyles.uiCaptionRegular, 500);
                // 32dp is applied through setMinHeight and setMinimumHeight, so the TextView
                // minimum and the View minimum agree.
                final int size = TimerHelper.dpToPixels(context, 32.0f);
                view.setMinWidth(size);
                view.setMinHeight(size);
                view.setMinimumHeight(size);
                // Compact mode drops the caption and restores the description captured at
                // construction, so only the icon shows; padding is 8dp compact and 10dp otherwise.
                if (this.compact) {
                    view.setText("");
                    view.setContentDescription(this.defaultDescription);
                }
                final int padding = TimerHelper.dpToPixels(context, this.compact ? 8.0f : 10.0f);
                view.setPadding(padding, 0, padding, 0);
                // Pressed uses surface.off and every other state uses surface.control. The empty
                // state set must be added last because StateListDrawable picks the first entry
                // that matches.
                final StateListDrawable background = new StateListDrawable();
                background.addState(new int[] { android.R.attr.state_pressed }, AppUtilsKt.makeRoundedDrawable(context, theme.color("surface.off"), 9999.0f));
                background.addState(new int[0], AppUtilsKt.makeRoundedDrawable(context, theme.color("surface.control"), 9999.0f));
                view.setBackground(background);
                view.setCompoundDrawablesRelative(ReplyUtils.drawable(context, R.drawable.nm_ic_mining_plus, 16.0f, theme.color("accent.text")), null, null, null);
                // The gap between icon and text is 6dp only when text is shown, and 0 in compact
                // mode.
                int iconPadding = 0;
                if (!this.compact) {
                    iconPadding = TimerHelper.dpToPixels(context, 6.0f);
                }
                view.setCompoundDrawablePadding(iconPadding);
                view.setMaxLines(1);
                return;
            }
            case 1: {
                // Text comes from the host and only a StatusChip re-applies theme roles. The
                // bookmark button is always made visible here, while bind hides it when no usable
                // deck exists.
                view.setText(this.host.addButtonText());
                StatusChip statusChip;
                if (view instanceof StatusChip) {
                    statusChip = (StatusChip)view;
                }
                else {
                    statusChip = null;
                }
                if (statusChip != null) {
                    statusChip.applyRoles(theme);
                }
                view.setCompoundDrawablesRelative(ReplyUtils.drawable(context, R.drawable.nm_ic_mining_plus, 20.0f, theme.color("text.on-accent")), null, null, null);
                final View bookmarkButton = this.host.bookmarkButton;
                if (bookmarkButton != null) {
                    bookmarkButton.setVisibility(0);
                    return;
                }
                return;
            }
            case 0: {
                // Styling is delegated to the host with its marksShown flag.
                this.host.updateAddButtonStyle(this.host.marksShown);
            }
        }
    }
    
    /**
     * Shows the in-deck state: the full caption normally, or empty text with the caption moved
     * into the content description when compact. Compact uses 8.5dp padding, no icon gap and a
     * 32dp minimum width; otherwise the view gets 10dp padding and no minimum width.
     */
    public final void showInDeck() {
        final LookupPanel host = this.host;
        final Context context = host.context;
        final boolean compact = this.compact;
        String s;
        if (compact) {
            s = "";
        }
        else {
            s = context.getString(R.string.lens_in_deck_cap);
            Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
        }
        final TextView view = this.view;
        view.setText(s);
        if (compact) {
            view.setContentDescription(host.context.getString(R.string.lens_in_deck_cap));
        }
        int padding;
        if (compact) {
            padding = TimerHelper.dpToPixels(context, 8.5f);
        }
        else {
            padding = TimerHelper.dpToPixels(context, 10.0f);
        }
        this.styleSuccess(view, padding);
        // Runs after styleSuccess, so it overrides the 6dp or 8dp gap that styleSuccess sets.
        if (compact) {
            view.setCompoundDrawablePadding(0);
        }
        int minWidth;
        if (compact) {
            minWidth = TimerHelper.dpToPixels(context, 32.0f);
        }
        else {
            minWidth = 0;
        }
        view.setMinWidth(minWidth);
    }
    
    /**
     * Applies success colors, a check icon, one line and end ellipsis. GROUP rows get a 15dp icon,
     * a 6dp gap, the caption text style and zero vertical padding. Other kinds get a 16dp icon and
     * an 8dp gap and keep their existing top and bottom padding.
     */
    public final void styleSuccess(final TextView textView, final int padding) {
        final LookupPanel host = this.host;
        final Context context = host.context;
        textView.setTextColor(host.theme.color("success"));
        textView.setBackground(AppUtilsKt.makeRoundedDrawable(context, host.theme.color("success.tone"), 9999.0f));
        final RowKind mode = this.mode;
        final RowKind group = RowKind.GROUP;
        float iconSize;
        if (mode == group) {
            iconSize = 15.0f;
        }
        else {
            iconSize = 16.0f;
        }
        textView.setCompoundDrawablesRelative(ReplyUtils.drawable(context, R.drawable.nm_ic_check, iconSize, host.theme.color("success")), null, null, null);
        float iconGap;
        if (mode == group) {
            iconGap = 6.0f;
        }
        else {
            iconGap = 8.0f;
        }
        textView.setCompoundDrawablePadding(TimerHelper.dpToPixels(context, iconGap));
        if (mode == group) {
            final TextStyle uiBodyLarge = TextStyles.uiBodyLarge;
            AppUtilsKt.applyTextStyleWithSize(textView, TextStyles.uiCaptionRegular, 500);
            textView.setPadding(padding, 0, padding, 0);
        }
        else {
            textView.setPadding(padding, textView.getPaddingTop(), padding, textView.getPaddingBottom());
        }
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /* The binder under the names LookupPanel uses: its button, row kind, panel and scene face. */
    public final TextView getButton() {
        return view;
    }

    public final RowKind getKind() {
        return mode;
    }

    public final LookupPanel getPanel() {
        return host;
    }

    public final String getScene() {
        return face;
    }

    /** Shows the card as already in deck, reached through meaning, with its card id and scene. */
    public final void markAdded(String deck, String meaning, String cardId, String scene, boolean fromScene) {
        bind(deck, meaning, cardId, scene, fromScene);
    }

    public final void refresh() {
        reset();
    }
}
