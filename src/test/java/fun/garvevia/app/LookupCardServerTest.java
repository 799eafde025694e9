// Jobs: the lookup card's server rows (encounter line, example scenes, AI analysis with and without a key) on a browser page.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a0.c;
import app.bridge.BridgeDispatcher;
import app.ui.ActionTask;
import app.ui.ApiClient;
import app.ui.ApiRequest;
import app.ui.BrowserView;
import app.ui.LensManager;
import app.ui.LookupPanel;
import app.ui.Ok;
import app.ui.OnServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupCardServerTest {
    private final List<String> replies = new ArrayList<>();
    private final c3.i_2 port = new c3.i_2(replies::add);
    private BrowserActivity activity;
    private BrowserView view;

    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void encounterLineShowsWhatTheServerCounted() throws Exception {
        open("encounters");
        // The page's word windows meet 日本語 twice; the server counts each.
        post("{\"t\":\"окна\",\"id\":1,\"слова\":[\"日本語を学ぶ\",\"日本語で\"]}");
        OnServer.until(() -> !replies.isEmpty());
        LookupPanel panel = lookUp("日本語", "日本語を学ぶ");
        View row = OnServer.until(() -> find(panel.body, "lookup.encounters"));
        assertTrue(panel.isShowing());
        // Met twice in the windows, looked up once by this card.
        assertEquals("Встречали 2 раза · искали 1 раз", text(row, 0));
    }

    @Test
    public void sceneToolShowsTheCataloguesLinesWithTheWord() throws Exception {
        open("scenes");
        LookupPanel panel = lookUp("猫", "猫が好き");
        TextView scene = OnServer.until(() -> panel.tools.getLoaded().get("scene"));
        scene.performClick();
        View answer = OnServer.until(() -> "scene".equals(panel.tools.activeKey) ? panel.tools.answerPanel : null);
        assertEquals("うちの猫はよく寝ます。", text(answer, 0));
        // The time before them comes from a format the first commit leaves empty.
        assertTrue(text(answer, 1).endsWith(" · 猫と一日 · @neko-days"));
    }

    @Test
    public void analysisLinksToTheSettingsUntilTheAccountHasAKey() throws Exception {
        open("analyze");
        // The shell says the account uses its own AI key; the server holds none for it.
        activity.getSharedPreferences("nmn_shell", 0).edit().putString("ai_key", "1").commit();
        LookupPanel panel = lookUp("猫", "猫が好き");
        TextView ai = OnServer.until(() -> panel.tools.getLoaded().get("ai"));
        ai.performClick();
        View answer = OnServer.until(() -> "ai".equals(panel.tools.activeKey) ? panel.tools.answerPanel : null);
        assertEquals("Разбор ИИ идёт на вашем ключе, а он не задан", text(answer, 0));
        String link = text(answer, 2);
        assertTrue(link, link.endsWith("/settings#ai-key"));
        // Its button closes the card and opens the settings page.
        find(answer, "Открыть настройки").performClick();
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());

        // A key set in the account's settings (the settings PATCH): the analysis of the sentence.
        OnServer.allowPatch();
        OnServer.run(new ApiRequest(activity, new JSONObject().put("aiKey", "k"), 0));
        LookupPanel again = lookUp("猫", "猫が見たい");
        TextView ai2 = OnServer.until(() -> again.tools.getLoaded().get("ai"));
        ai2.performClick();
        View analysis = OnServer.until(() -> "ai".equals(again.tools.activeKey) ? again.tools.answerPanel : null);
        assertEquals("猫が見たい\n猫 — 猫【ねこ】: кошка, кот\nが — が【が】: частица подлежащего\n見たい — 見る【みる】: смотреть, видеть"
                + "\nГрамматика: たい (N5)",
                text(analysis, 1));
    }

    @Test
    public void cardAddedFromASelectionKeepsItsSentenceAndSaysSo() throws Exception {
        open("adds");
        // Without the page's frame the card comes as a sheet, its add button in the foot.
        LookupPanel panel = lookUp("猫", "猫が好き", "");
        OnServer.until(() -> panel.addButton.isShown());
        panel.addButton.performClick();
        // The foot's add button, disabled on "Добавляю…", gives way to what was done.
        OnServer.until(() -> find(panel.foot, "lookup.done"));
        JSONObject mark = ((Ok) ApiClient.fetchVocabStatus(activity, new JSONArray().put("猫"), true)).json
                .getJSONObject("statuses").getJSONObject("猫");
        assertEquals("[\"猫が好き\"]", mark.getJSONArray("phrases").toString());
    }

    private void open(String account) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page"))
                .setClassName("fun.garvevia.app", BrowserActivity.class.getName());
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        OnServer.signIn(activity, account);
        view = activity.getCurrentTab().view;
    }

    /** The reader selects a word on the page and asks for its card. */
    private LookupPanel lookUp(String word, String sentence) {
        return lookUp(word, sentence, ",\"рамка\":{\"с\":[10,20,40,44]}");
    }

    private LookupPanel lookUp(String word, String sentence, String frame) {
        LensManager.activeDialog = null;
        post("{\"t\":\"выделение\",\"текст\":\"" + word + "\",\"предложение\":\"" + sentence + "\"" + frame + "}");
        activity.playerControls.performClick();
        return ((ActionTask) LensManager.activeDialog).owner;
    }

    private void post(String json) {
        new BridgeDispatcher(7, view).i(view.webView, new c(json), Uri.parse("https://example.com"), true, port);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the index-th TextView under root. */
    private static String text(View root, int index) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        return all.get(index).getText().toString();
    }

    private static void collect(View root, List<TextView> all) {
        if (root instanceof TextView) all.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), all);
        }
    }

    /** The first view under root with the anchor tag or, for a TextView, the text. */
    private static View find(View root, String tag) {
        if (tag.equals(root.getTag(R.id.nm_anchor))
                || root instanceof TextView && tag.contentEquals(((TextView) root).getText())) return root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) return found;
        }
        return null;
    }
}
