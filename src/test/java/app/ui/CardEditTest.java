// Checks the card jobs of the lookup panel: editing a saved card (RemoteJob fetch, edit dialog, update) and moving it.
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.AppController;

import fun.garvevia.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardEditTest {
    /**
     * All three fields are set in saveACard before each test.
     */
    private Activity activity;
    private LookupPanel panel;
    private String cardId;

    @Before
    public void saveACard() throws Exception {
        // Each test gets a fresh activity, a signed-in user and one saved card.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnServer.signIn(activity, "cards");
        JSONObject word = new JSONObject().put("jp", "猫").put("kana", "ねこ").put("ru", "кошка");
        // The cast to Ok fails the setup if the save did not succeed. cardId is read from the
        // response JSON.
        cardId = ((Ok) OnServer.run(() -> ApiClient.saveWord(activity, word))).json.getString("cardId");
        panel = new LookupPanel(activity, new LookupRequest("猫", "猫", new ThemeRoles(new HashMap(), false),
                null, null, null, null, null, null, false, null, 0), false);
    }

    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void editedFrontIsKeptOnTheServer() throws Exception {
        // The click is invoked directly, with no view. The dialog it opens is awaited below.
        new ClickAction2(panel, cardId, 0).onClick(null);
        // until polls the supplier until it yields a non-null dialog.
        AlertDialog dialog = OnServer.until(ShadowAlertDialog::getLatestAlertDialog);
        // The dialog's content is a ScrollView whose first child holds the fields. The field at
        // index 1 is the front, prefilled with the saved word.
        LinearLayout fields = (LinearLayout) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        EditText front = (EditText) fields.getChildAt(1);
        assertEquals("猫", front.getText().toString());

        front.setText("子猫");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the saved toast makes sure the update has finished before the card is read
        // back.
        OnServer.until(() -> activity.getString(R.string.lens_saved).equals(ShadowToast.getTextOfLatestToast()));

        // The card is fetched again from the server, so the check sees what was stored rather than
        // what the dialog holds.
        RawResponse edit = (RawResponse) OnServer.run(new RemoteJob(cardId, panel));
        assertEquals("子猫", edit.json.getString("front"));
    }

    @Test
    public void moveChipBringsTheCardIntoTheMineDeck() throws Exception {
        // The decks arrive on another thread, so they pass through an AtomicReference that
        // OnServer.await waits on.
        AtomicReference<Object> decks = new AtomicReference<>();
        Function1 done = d -> {
            decks.set(d);
            return Unit.INSTANCE;
        };
        ApiClient.runAsync(new LoadTask(activity, 2), new CallbackDispatcher(done, 10, activity));
        // Index 1 relies on the account having at least two decks.
        DeckInfo other = (DeckInfo) ((List) OnServer.await(decks)).get(1);
        // New words now go to the other deck; the card of 猫 sits in the default one.
        new AppController(activity, 26).setMineDeck(other.id);
        LensManager.INSTANCE.showLens(activity, new LookupRequest("猫", "猫", new ThemeRoles(new HashMap(), false),
                null, null, null, null, null, null, false, null, 0));
        // The panel shown by showLens is reached through the active dialog.
        LookupPanel card = ((ActionTask) LensManager.activeDialog).owner;
        // The mark row is only built after the lookup answers, so this waits until it exists and
        // holds the view tagged lookup.move.
        TextView chip = OnServer.until(() -> card.markRow == null ? null : card.markRow.findViewWithTag("lookup.move"));
        chip.performClick();
        // Checked synchronously right after the click, before any answer can arrive.
        assertFalse(chip.isEnabled());
        // The toast naming the target deck marks the end of the move.
        OnServer.until(() -> activity.getString(R.string.lens_moved_to_s, other.name).equals(ShadowToast.getTextOfLatestToast()));

        // Asks the server for the word's status; its deck id must be the target deck's id.
        OtaResult status = ApiClient.fetchVocabStatus(activity, new JSONArray().put("猫"), false);
        JSONObject mark = ((Ok) status).json.getJSONObject("statuses").getJSONObject("猫");
        assertEquals(other.id, mark.getJSONObject("deck").getString("id"));
    }
}
