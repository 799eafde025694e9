/*
 * Builds the lookup area's views and keeps their state: a vertical container holding an inline
 * deck menu at index 0 and one answer panel below it, plus a deck tile and tab chips that are
 * returned to the caller to place. The deck list and picked deck are reread from AppController on
 * every build, and any parse failure becomes an empty list. A deck tap goes through onDeckTapped,
 * which opens or closes the menu by testing menuLayout; showResult turns a cached result into a
 * panel for showAnswer, which clears the previous answer first. onAnswerShown and onMenuAsked run
 * only after the matching view is mounted.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridge.AppController;
import fun.garvevia.app.R;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

// ------------------------------------------------------------------
// Lookup panel: the deck tile, the answer tabs, an inline deck menu and at most one
// answer panel at a time.
// ------------------------------------------------------------------
public final class LookupPanel2 {

    public static final HashMap cacheA = new HashMap<>();
    public static final HashMap cacheB = new HashMap<>();

    /**
     * Handed, together with the new menu box, to the callback of the background deck load started
     * in showMenu.
     */
    public LookupQuery host;
    /**
     * Tile from the latest createDeck call; showMenu and closeMenu flip its open state, and
     * onDeckTapped ignores taps while it is null or not visible.
     */
    public DeckSelectorView deckView;
    /**
     * Size chosen in the latest createDeck call.
     */
    public boolean compact;
    /**
     * Non-null exactly while the inline menu is mounted in the container, which is what
     * onDeckTapped tests to decide between opening and closing.
     */
    public LinearLayout menuLayout;
    /**
     * Mounted answer panel and the tab key it belongs to; clearAnswer resets both together, so a
     * tab stays lit only while its panel is shown.
     */
    public SheetScrollView answerPanel;
    public String activeKey;
    public ActionTask unusedListener;
    public final Context context;
    public final ThemeRoles theme;
    public final ActionTask onDeckTap;
    public final ActionTask onMenuToggle;
    public final ActionTask onAnswerShown;
    public final ActionTask onMenuAsked;
    public final FlowLayout divider;
    public final LinearLayout container;
    /**
     * Tab chips by key, "scene" or "ai"; a second addTab producing the same key replaces the
     * earlier chip, and only the newest one is lit or unlit afterwards.
     */
    public final HashMap<String, TextView> tabViews = new HashMap<>();
    public boolean enabled = true;

    public LookupPanel2(Context ctx, ThemeRoles t, ActionTask tap, ActionTask deckToggle,
                        ActionTask showedAnswer, ActionTask askedMenu) {
        context = ctx;
        theme = t;
        onDeckTap = tap;
        onMenuToggle = deckToggle;
        onAnswerShown = showedAnswer;
        onMenuAsked = askedMenu;

        divider = new FlowLayout(ctx, TimerHelper.dpToPixels(ctx, 6));
        int dpv = TimerHelper.dpToPixels(ctx, 12);
        // Top padding is the 1dp line plus a 12dp gap, so children start 13dp down, below the
        // hairline drawn by the layer drawable.
        divider.setPadding(0, TimerHelper.dpToPixels(ctx, 1) + dpv, 0, 0);
        android.graphics.drawable.LayerDrawable line =
                new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.ColorDrawable[]{
                        new android.graphics.drawable.ColorDrawable(t.color("line"))});
        // A single color layer 1dp tall, pinned to the top and stretched horizontally, paints a
        // top border only rather than a filled background.
        line.setLayerHeight(0, TimerHelper.dpToPixels(ctx, 1));
        line.setLayerGravity(0, android.view.Gravity.FILL_HORIZONTAL | android.view.Gravity.TOP);
        divider.setBackground(line);
        divider.setLayoutParams(TimerHelper.weightedLayoutParams(-1, -2));
        AppUtilsKt.setAnchorTag(divider, "lookup.end");

        // Holds the menu and answer views; its children are added and removed by the methods below
        // and nothing is put in it here.
        container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(TimerHelper.weightedLayoutParams(-1, -2));
    }

    public final LinearLayout buildExplanation(String text) {
        LinearLayout wrap = new LinearLayout(context);
        wrap.setOrientation(LinearLayout.VERTICAL);
        // Caption in the small tertiary style above the selectable explanation body.
        wrap.addView(ReplyUtils.text(context, context.getString(R.string.lt_razbor_ii_na_vashem_klyuche),
                theme, "text.3", TextStyles.uiSmallRegular.size,
                TextStyles.uiSmallRegular.getScaledSize(), 400));
        TextView body = ReplyUtils.text(context, text, theme, "text.def", 14, 20, 400);
        body.setTextIsSelectable(true);
        // A polite live region lets screen readers announce the body's text when it changes
        // without cutting off current speech.
        body.setAccessibilityLiveRegion(android.view.View.ACCESSIBILITY_LIVE_REGION_POLITE);
        LinearLayout.LayoutParams lp = TimerHelper.weightedLayoutParams(-1, -2);
        lp.topMargin = TimerHelper.dpToPixels(context, 10);
        body.setLayoutParams(lp);
        wrap.addView(body);
        return wrap;
    }

    public final SheetScrollView wrapAnswer(View content) {
        LinearLayout wrap = new LinearLayout(context);
        wrap.setOrientation(LinearLayout.VERTICAL);
        // Content gets 12dp padding inside a rounded tile with radius 14, then goes into a
        // SheetScrollView that is given this panel; the scroll bar is hidden and a 10dp top margin
        // separates it from the view above.
        int dpVal = TimerHelper.dpToPixels(context, 12);
        wrap.setPadding(dpVal, dpVal, dpVal, dpVal);
        wrap.setBackground(AppUtilsKt.makeRoundedDrawable(context, theme.color("surface.tile"), 14f));
        wrap.addView(content, TimerHelper.weightedLayoutParams(-1, -2));
        SheetScrollView scroll = new SheetScrollView(this, context);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(wrap);
        LinearLayout.LayoutParams lp = TimerHelper.weightedLayoutParams(-1, -2);
        lp.topMargin = TimerHelper.dpToPixels(context, 10);
        scroll.setLayoutParams(lp);
        AppUtilsKt.setAnchorTag(scroll, "lookup.answer");
        return scroll;
    }

    public final void clearAnswer() {
        // With nothing shown, only the fields are reset; when an answer was shown, its tab chip is
        // switched back to the off state before activeKey is dropped.
        if (answerPanel != null) container.removeView(answerPanel);
        answerPanel = null;
        if (activeKey != null) {
            TextView prev = tabViews.get(activeKey);
            if (prev != null) ReplyUtils.stateChip(prev, theme, false, false);
        }
        activeKey = null;
    }

    public final void closeMenu() {
        // Removes the menu box and marks the tile closed; with no menu open this only leaves
        // menuLayout null.
        if (menuLayout != null) container.removeView(menuLayout);
        menuLayout = null;
        if (deckView != null) deckView.setOpen(false);
    }

    /**
     * Builds the deck tile in its compact or full size.
     */
    public final DeckSelectorView createDeck(boolean compact) {
        // Compact tiles use 32 and 24 against 55 and 28 for the full size; both branches call the
        // same constructor with these values.
        int br = compact ? 32 : 55;
        int textSize = compact ? 24 : 28;
        DeckSelectorView view = compact
                ? new DeckSelectorView(context, theme, br, textSize)
                : new DeckSelectorView(context, theme, br, textSize);
        AppUtilsKt.setAnchorTag(view, "lookup.deck");
        view.setOnClickListener(new IndexedClickListener(5, this));
        // Stores the size and tile so later menu calls update this tile; a tile built earlier is
        // no longer tracked.
        this.compact = compact;
        this.deckView = view;
        // Fills the tile text and spoken description right away from the stored decks and pick.
        updateDeck(view);
        return view;
    }

    /**
     * Builds an answer tab; the movie icon marks the "scene" tab, any other the "ai" tab.
     */
    public final TextView addTab(int icon, String label, String hint) {
        // The key depends only on the icon, so two non-movie tabs both land under "ai" and the
        // second replaces the first in tabViews.
        String key = (icon == R.drawable.nm_ic_movie) ? "scene" : "ai";
        TextView chip = ReplyUtils.chip(context, label, theme, null, Integer.valueOf(icon));
        // The label is also kept as a view tag under nmn_flow_label beside the visible text.
        chip.setTag(R.id.nmn_flow_label, label);
        chip.setContentDescription(hint);
        AppUtilsKt.setAnchorTag(chip, "lookup.door." + key);
        tabViews.put(key, chip);
        return chip;
    }

    public final boolean isRemoteMode() {
        // Any mode other than exactly "local", the empty string included, counts as remote.
        String m = new AppController(context, 26).getLookupMode();
        return !m.equals("local");
    }

    public final TextView makeNoteView(String text, String colorKey) {
        TextView v = ReplyUtils.text(context, text, theme, colorKey, 14, 20, 400);
        // marks the note as reachable by screen readers
        new b0.z_2(R.id.tag_screen_reader_focusable, Boolean.class, 0, 28, 0).d(v, Boolean.TRUE);
        return v;
    }

    /** Opens the inline deck menu at the top of the container. */
    public final void showMenu() {
        // Any throwable from reading or parsing the stored JSON becomes a Failure and then an
        // empty list, so the menu still opens with the default row and the empty-decks hint.
        Object parsed;
        try {
            String json = new AppController(context, 26).getDecksJson();
            parsed = ReplyUtils.parseDecks(new JSONArray(json));
        } catch (Throwable e) {
            parsed = new Result.Failure(e);
        }
        List<DeckInfo> decks = (List<DeckInfo>) (parsed instanceof Result.Failure ? EmptyList.INSTANCE : parsed);
        // Id of the picked deck; an empty string means no pick.
        String forced = new AppController(context, 26).getMineDeck();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int dpVal = TimerHelper.dpToPixels(context, 6);
        box.setPadding(0, dpVal, 0, dpVal);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(TimerHelper.dpToPixelsF(context, 18));
        bg.setColor(theme.color("surface.card"));
        bg.setStroke(TimerHelper.dpToPixels(context, 1), theme.color("line.strong"));
        box.setBackground(bg);
        LinearLayout.LayoutParams blp = TimerHelper.weightedLayoutParams(-1, -2);
        blp.topMargin = TimerHelper.dpToPixels(context, 8);
        box.setLayoutParams(blp);
        AppUtilsKt.setAnchorTag(box, "lookup.menu");

        // one row for the default deck, then one row per other deck, indented by depth
        List<TreeItem> rows = new ArrayList<>();
        DeckInfo defRef = null;
        // The first deck flagged default supplies the name in the default row's label; without one
        // a generic label is used.
        for (DeckInfo dk : decks) if (dk.isDefault) { defRef = dk; break; }
        // the default row is checked unless a non-default deck is picked
        boolean allLocal = false;
        // Example: with decks "a" (default) and "b", a pick of "b" sets allLocal and checks only
        // row "b"; a pick of "a", an unknown id or an empty pick leaves the default row checked.
        if (forced.length() > 0 && !decks.isEmpty()) {
            for (DeckInfo dk : decks) {
                if (dk.id.equals(forced) && !dk.isDefault) { allLocal = true; break; }
            }
        }
        // The default row always comes first with depth 0 and an empty id, and the empty id is how
        // the loop below tells it apart.
        rows.add(new TreeItem(
                0, "",
                defRef != null
                        ? LocaleResources.getFormattedString(R.string.lx_1_s_po_umolchaniyu,
                        ReplyUtils.deckDisplayName(defRef)) : LocaleResources.getFormattedString(R.string.lx_koloda_po_umolchaniyu),
                !allLocal));
        for (DeckInfo dk : decks) {
            if (dk.isDefault) continue;
            // Depth is clamped to 4 so deeper decks stop indenting further; a non-default row is
            // checked only when its id equals the pick.
            rows.add(new TreeItem(Math.min(dk.depth, 4), dk.id, dk.name,
                    dk.id.equals(forced)));
        }
        for (TreeItem row : rows) {
            String defaultName = LocaleResources.getFormattedString(R.string.lt_po_umolchaniyu_2);
            String label = row.id.isEmpty()
                    ? StringsKt.removeSuffix(row.label, defaultName) : row.label;
            DeckInfo deck = null;
            for (DeckInfo dk : decks) if (dk.id.equals(row.id)) { deck = dk; break; }
            // A nested deck whose path differs from its name gets ReplyUtils.deckDisplayName as a
            // second line; top-level decks and decks whose path equals their name get none.
            String sub = row.id.isEmpty() && StringsKt.endsWith(row.label, defaultName, false)
                    ? context.getString(R.string.lt_po_umolchaniyu)
                    : deck != null && deck.depth > 0
                    && !deck.path.equals(deck.name) ? ReplyUtils.deckDisplayName(deck) : null;

            LinearLayout left = new LinearLayout(context);
            left.setOrientation(LinearLayout.VERTICAL);
            TextView name = ReplyUtils.text(context, label, theme, "text.1",
                    TextStyles.uiTextRegular.size, TextStyles.uiTextRegular.getScaledSize(),
                    row.checked ? 600 : 400);
            name.setMaxLines(1);
            name.setEllipsize(android.text.TextUtils.TruncateAt.END);
            // Setting the Japanese locale makes shared CJK characters render with Japanese glyph
            // forms.
            if (SubtitleUtilsKt.containsJapanese(label)) name.setTextLocale(java.util.Locale.JAPANESE);
            left.addView(name);
            if (sub != null) {
                TextView mono = ReplyUtils.text(context, sub, theme, "text.3",
                        TextStyles.uiSmallRegular.size, TextStyles.uiSmallRegular.getScaledSize(), 400);
                mono.setMaxLines(1);
                mono.setEllipsize(android.text.TextUtils.TruncateAt.END);
                if (SubtitleUtilsKt.containsJapanese(sub)) mono.setTextLocale(java.util.Locale.JAPANESE);
                left.addView(mono);
            }

            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(android.view.Gravity.CENTER_VERTICAL);
            item.setMinimumHeight(TimerHelper.dpToPixels(context, 48));
            int dpz = TimerHelper.dpToPixels(context, 14);
            // Indent grows 24dp per depth level on top of the 14dp base: depth 2 gives 24*2+14 =
            // 62dp and the clamped depth 4 gives 110dp.
            item.setPadding(TimerHelper.dpToPixels(context, 24) * row.depth + dpz,
                    TimerHelper.dpToPixels(context, 6), dpz, TimerHelper.dpToPixels(context, 6));
            android.graphics.drawable.Drawable base =
                    new android.graphics.drawable.ColorDrawable(0x00000000);
            item.setBackground(TimerHelper.rippleFor(context, base, theme.color("text.1")));
            item.setClickable(true);
            item.setFocusable(true);
            // The spoken description uses the raw row label, not the display label computed above,
            // plus the selected suffix on the checked row.
            item.setContentDescription(row.label + (row.checked
                    ? context.getString(R.string.lt_vybrana) : ""));
            int size = TimerHelper.dpToPixels(context, 28);
            TextView sq = AppUtilsKt.createBadgeView(context, label, theme);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(size, size);
            slp.setMarginEnd(TimerHelper.dpToPixels(context, 10));
            item.addView(sq, slp);
            item.addView(left, new LinearLayout.LayoutParams(0, -2, 1f));
            if (row.checked) {
                ImageView ck = ReplyUtils.icon(context, R.drawable.nm_ic_check, 18,
                        theme, "accent.text");
                LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                        TimerHelper.dpToPixels(context, 18), TimerHelper.dpToPixels(context, 18));
                clp.setMarginStart(TimerHelper.dpToPixels(context, 10));
                item.addView(ck, clp);
            }
            item.setOnClickListener(new ClickAction(this, 3, row));
            box.addView(item, TimerHelper.weightedLayoutParams(-1, -2));
        }
        // With no decks at all, the hint follows the lone default row.
        if (decks.isEmpty()) {
            TextView hint = ReplyUtils.text(context,
                    context.getString(R.string.lt_kolody_podtyanutsya_kogda_poyavitsya_set),
                    theme, "text.3",
                    TextStyles.uiSmallRegular.size, TextStyles.uiSmallRegular.getScaledSize(),
                    400);
            int dpq = TimerHelper.dpToPixels(context, 14);
            hint.setPadding(dpq, TimerHelper.dpToPixels(context, 8), dpq, TimerHelper.dpToPixels(context, 10));
            box.addView(hint);
        }
        // Recorded before mounting so onDeckTapped sees the menu as open; index 0 puts it above
        // any answer panel already in the container.
        menuLayout = box;
        if (deckView != null) deckView.setOpen(true);
        container.addView(box, 0);

        // nothing stored yet in local mode: load the decks in the background
        if (!isRemoteMode() && new AppController(context, 26).getDecksJson().length() <= 0)
            ApiClient.runAsync(new LoadTask(context, 2),
                    new CallbackDispatcher(new DispatchLambda(this, host, box, 8)
                    , 10, context));
    }

    public final void updateDeck(DeckSelectorView chip) {
        Context ctx = context;
        Object parsed;
        try {
            // Same parse-and-fallback as showMenu: on failure the list is empty, and the tile text
            // and description are still derived from the pick.
            parsed = ReplyUtils.parseDecks(new JSONArray(new AppController(ctx, 26).getDecksJson()));
        } catch (Throwable e) {
            parsed = new Result.Failure(e);
        }
        List<DeckInfo> decks = (List<DeckInfo>) (parsed instanceof Result.Failure ? EmptyList.INSTANCE : parsed);
        String pick = new AppController(ctx, 26).getMineDeck();
        Object[] args = new Object[1];
        // The one-element array is the format argument for the description string.
        args[0] = ReplyUtils.deckSpokenName(pick, decks);
        chip.set(ReplyUtils.deckTileText(pick, decks));
        chip.setContentDescription(ctx.getString(
                R.string.lt_koloda_dlya_v_kolodu_nazhmite_chtoby_vybrat, args));
    }

    /** Mounts an answer under the buttons; the matching tab lights up — only one lives at a time. */
    public final void showAnswer(String key, SheetScrollView panel) {
        // Clearing first switches off the previous tab before the new one lights up; showing the
        // same key again unlights and relights it and replaces its panel.
        clearAnswer();
        activeKey = key;
        TextView tab = tabViews.get(key);
        if (tab != null) ReplyUtils.stateChip(tab, theme, true, false);
        answerPanel = panel;
        // Appended after the menu, if open, so the answer always sits below it; onAnswerShown then
        // runs with the panel already attached.
        container.addView(panel);
        onAnswerShown.invoke();
    }

    public final void showResult(CachedResult cached) {
        // Empty and trouble results both become a single note under the "scene" tab, differing
        // only in color role; any type outside the three handled here ends in a throw.
        if (cached instanceof EmptyState2) {
            showAnswer("scene", wrapAnswer(
                    makeNoteView(((EmptyState2) cached).text, "text.3")));
        } else if (cached instanceof TroubleMessage) {
            showAnswer("scene", wrapAnswer(
                    makeNoteView(((TroubleMessage) cached).text, "danger")));
        } else if (cached instanceof FoundScenes) {
            Context ctx = context;
            List<Scene> scenes = ((FoundScenes) cached).scenes;
            LinearLayout wrap = new LinearLayout(ctx);
            wrap.setOrientation(LinearLayout.VERTICAL);
            int idx = 0;
            for (Scene sc : scenes) {
                boolean first = (idx++ == 0); // only element 0 has no divider above it
                // i is 1 only for the first scene; every later row gets 12dp top padding, a 1dp
                // top line and a 12dp top margin, so three scenes produce two dividers. An empty
                // list still mounts an empty tile.
                int i = first ? 1 : 0;
                LinearLayout row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setMinimumHeight(TimerHelper.dpToPixels(ctx, 48));
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                if (i == 0) {
                    int dpd = TimerHelper.dpToPixels(ctx, 12);
                    row.setPadding(0, dpd, 0, 0);
                    android.graphics.drawable.LayerDrawable line = new android.graphics.drawable.LayerDrawable(
                            new android.graphics.drawable.ColorDrawable[]{new android.graphics.drawable.ColorDrawable(theme.color("line"))});
                    line.setLayerHeight(0, TimerHelper.dpToPixels(ctx, 1));
                    line.setLayerGravity(0, android.view.Gravity.FILL_HORIZONTAL | android.view.Gravity.TOP);
                    row.setBackground(line);
                }
                row.setClickable(true);
                row.setFocusable(true);
                // The description is formatted from the scene text and its line so the whole row
                // reads as one action.
                row.setContentDescription(ctx.getString(R.string.lt_otkryt_rolik_na_etom_meste, sc.text, sc.line));
                LinearLayout.LayoutParams rlp = TimerHelper.weightedLayoutParams(-1, -2);
                if (i == 0) rlp.topMargin = TimerHelper.dpToPixels(ctx, 12);
                row.setLayoutParams(rlp);
                View.OnClickListener clicker = new ClickAction(sc, 4, this);
                row.setOnClickListener(clicker);
                String line = sc.text;
                row.addView(ReplyUtils.text(context, line, theme, "text.body", 14, 20, 400));
                // The second line shows sc.line in the small tertiary style, 2dp below the body
                // text.
                String line1 = sc.line;
                TextStyle w = TextStyles.uiSmallRegular;
                float size = w.size;
                float scaledSize = w.getScaledSize();
                int weight = 400;
                TextView attribution = ReplyUtils.text(context, line1, theme, "text.3", size,
                        scaledSize, weight);
                LinearLayout.LayoutParams alp = TimerHelper.weightedLayoutParams(-1, -2);
                alp.topMargin = TimerHelper.dpToPixels(ctx, 2);
                attribution.setLayoutParams(alp);
                row.addView(attribution);
                wrap.addView(row);
            }
            showAnswer("scene", wrapAnswer(wrap));
        } else throw new kotlin.NoWhenBranchMatchedException();
    }

    public final void onDeckTapped() {
        // Taps are ignored without a tile or while it is hidden; otherwise menuLayout decides
        // between closing and opening, and onMenuAsked runs only on opening, after the menu is
        // mounted.
        if (deckView == null || deckView.getVisibility() != View.VISIBLE) return;
        if (menuLayout != null) {
            closeMenu();
        } else {
            showMenu();
            onMenuAsked.invoke();
        }
    }

    /* The tool area under the names LookupPanel uses: the actions row (the end row), the extras
       column below it, the deck selector and the article key the tools work for. */
    public final boolean getScenesEnabled() {
        return enabled;
    }

    public final void setScenesEnabled(boolean value) {
        enabled = value;
    }

    public final FlowLayout getActionsRow() {
        return divider;
    }

    public final LinearLayout getExtras() {
        return container;
    }

    public final HashMap<String, TextView> getLoaded() {
        return tabViews;
    }

    public final void setSceneLabel(String key) {
        activeKey = key;
    }

    public final void setSceneData(SheetScrollView panel) {
        answerPanel = panel;
    }

    public final void setSceneJob(LinearLayout menu) {
        menuLayout = menu;
    }

    public final LookupQuery getKey() {
        return host;
    }

    public final void setKey(LookupQuery key) {
        host = key;
    }

    public final DeckSelectorView getDeckSelector() {
        return deckView;
    }

    public final boolean getSelectorInline() {
        return compact;
    }

    public final TextView createTool(int icon, String title, String subtitle) {
        return addTab(icon, title, subtitle);
    }

    public final void bindSelector(DeckSelectorView selector) {
        updateDeck(selector);
    }

    public final boolean canLoadExamples() {
        return isRemoteMode();
    }

    public final String getSceneLabel() {
        return activeKey;
    }

    public final SheetScrollView getSceneData() {
        return answerPanel;
    }

    public final LinearLayout getSceneJob() {
        return menuLayout;
    }
}
