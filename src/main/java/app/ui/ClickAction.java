/*
 * One click listener whose kind, fixed at construction, picks both the action and how the two
 * captured objects, first and second, are cast. The actions are: toggle playback with a short
 * hold, dismiss a dialog to open the privacy page, switch the selected deck, open links, report
 * tab taps, ask for a name with its reading, and run a bottom-sheet item. Objects of the wrong
 * type for the chosen case fail with ClassCastException on click, not at construction.
 */
package app.ui;

import app.bridge.AppController;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;


import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.LensActivity;
import fun.garvevia.app.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The arguments come in the order first, kind, second, and the meaning of first and second
     * depends entirely on kind.
     */
    public ClickAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                BrowserActivity activity = (BrowserActivity) this.first;
                PlayerDock dock = (PlayerDock) this.second;
                boolean wasPlaying = activity.playing;
                // The new state is the inverse of activity.playing read at click time. Starting
                // playback clears heldCue; pausing leaves it as is.
                boolean playing = !wasPlaying;
                if (!wasPlaying) {
                    activity.heldCue = null;
                }
                PageRecord session = activity.getCurrentTab();
                if (session != null) {
                    BrowserView panel = session.view;
                    if (panel != null) {
                        // The page hears the play word when starting and the pause word when
                        // pausing, and only when both a tab and its view exist.
                        String label = !wasPlaying ? "играть" : "пауза";
                        panel.sendVideoEvent(0L, 0L, label);
                    }
                }
                // uptimeMillis ignores wall-clock changes, so the hold deadline cannot jump. A
                // click at uptime 50000 holds until 50600.
                long uptimeMillis = SystemClock.uptimeMillis();
                // Hold the toggled state for 600 ms
                activity.playHold.playing = playing;
                activity.playHold.untilMillis = uptimeMillis + 600L;
                activity.playing = playing;
                dock.setPlaying(playing);
                return;
            }
            case 1: {
                Dialog dialog = (Dialog) this.first;
                LensActivity activity = (LensActivity) this.second;
                // The dismiss listener is removed first, so this dismiss does not run the dialog's
                // usual dismiss handling.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                // The flag and recordChoice run before the page is opened, so they take effect
                // even when no browser is found.
                activity.leftForPrivacy = true;
                activity.recordChoice();
                try {
                    Uri uri = Uri.parse(ApiClient.getBasePath(activity) + "/privacy");
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
                } catch (Exception e) {
                    Log.w("NmnLens", "страница о приватности не открылась", e);
                    String string = activity.getString(R.string.la_ne_nashel_brauzer_chtoby_otkryt_ssylku);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    activity.showMessage(string);
                }
                // The activity finishes on both paths, after the page opened or after the message
                // was shown.
                activity.finish();
                return;
            }
            case 2: {
                ((LookupPanel) this.first).openEntry(((Xref) this.second).head);
                return;
            }
            case 3: {
                LookupPanel2 panel = (LookupPanel2) this.first;
                TreeItem item = (TreeItem) this.second;
                Context context = panel.context;
                // The id is read before any change so the refresh check below can tell whether the
                // selection moved.
                String previous = new AppController(context, 26).getMineDeck();
                String deckId = item.id;
                AppController settings = new AppController(context, 26);
                SharedPreferences prefs = (SharedPreferences) settings.primary;
                // The id is written when it differs, or again when the pending flag is already
                // set, and the flag is then set true. Picking the same id with no pending flag
                // writes nothing.
                if (!settings.getMineDeck().equals(deckId) || prefs.getBoolean("mine_deck_pending", false)) {
                    settings.setMineDeck(deckId);
                    prefs.edit().putBoolean("mine_deck_pending", true).apply();
                }
                DeckSelectorView current = panel.deckView;
                if (current != null) {
                    panel.updateDeck(current);
                }
                // The open menu is rebuilt only when the id changed; re-picking the current deck
                // just updates the tile.
                if (!deckId.equals(previous)) {
                    if (panel.menuLayout != null) {
                        panel.closeMenu();
                        panel.showMenu();
                    }
                }
                return;
            }
            case 4: {
                Scene scene = (Scene) this.first;
                LookupPanel2 panel = (LookupPanel2) this.second;
                String link = scene.url;
                // Only a link that passes the prefix check dismisses the popup and opens;
                // otherwise the click does nothing.
                if (StringsKt.startsWith(link, "https://", false)) {
                    LensManager.clearActiveDialog(false);
                    ReplyUtils.openUrl(panel.context, link);
                }
                return;
            }
            case 5: {
                LookupPanel2 panel = (LookupPanel2) this.first;
                Setup setup = (Setup) this.second;
                // Unlike kind 4, the setup URL is opened with no prefix check.
                LensManager.clearActiveDialog(false);
                ReplyUtils.openUrl(panel.context, setup.link);
                return;
            }
            case 6: {
                TabBar bar = (TabBar) this.first;
                MainTab tab = (MainTab) this.second;
                Function2 listener = bar.onTabSelected;
                if (listener != null) {
                    // The second argument tells the listener whether the tapped tab is already
                    // selected. Without a listener the tap is ignored.
                    listener.invoke(tab, bar.selectedTab == tab);
                }
                return;
            }
            case 7: {
                Activity activity = (Activity) this.first;
                String name = (String) this.second;
                // A finishing activity gets no dialog.
                if (!activity.isFinishing()) {
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(1);
                    int pad = FormUtils.dp(activity, 16.0F);
                    // The form has 16 dp of padding at the sides, 8 dp at the top and none at the
                    // bottom.
                    layout.setPadding(pad, FormUtils.dp(activity, 8.0F), pad, 0);
                    EditText nameField = FormUtils.addField(activity, layout, R.string.names_field_name, name);
                    EditText readingField = FormUtils.addField(activity, layout, R.string.names_field_reading, "");
                    nameField.addTextChangedListener(new ReadingWatcher(readingField, nameField));
                    // The reading field shows only when the initial name needs a reading;
                    // ReadingWatcher gets both fields for later edits.
                    readingField.setVisibility(!DictionaryLookup.containsKanji(nameField.getText().toString()) ? 8 : 0);
                    Context applicationContext = activity.getApplicationContext();
                    // Cancel has no listener, so only the add button runs NameSaveListener with
                    // both fields and the application context.
                    new AlertDialog.Builder(activity).setTitle(R.string.names_title).setView(layout)
                            .setNegativeButton(R.string.names_cancel, null)
                            .setPositiveButton(R.string.names_add,
                            new NameSaveListener(readingField, nameField, activity, applicationContext)).show();
                }
                return;
            }
            case 8: {
                SheetBuilder builder = (SheetBuilder) this.first;
                MenuAction action = (MenuAction) this.second;
                // The sheet is dismissed before the action runs, here and in the default case.
                builder.sheet.dismissAnimated();
                action.onClick.invoke();
                return;
            }
            default: {
                SheetBuilder builder = (SheetBuilder) this.first;
                BrowserTabAction action = (BrowserTabAction) this.second;
                builder.sheet.dismissAnimated();
                action.invoke();
                return;
            }
        }
    }
}
