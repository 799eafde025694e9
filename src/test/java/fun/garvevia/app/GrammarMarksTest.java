/*
 * Signs in, feeds a YoutubeActivity tab one "реплики" message with a single line, waits for the
 * line's translation, then builds the cue text through the player and checks where the one
 * UnderlineSpan falls.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import a0.c;
import app.bridge.BridgeDispatcher;
import app.ui.MkvCue;
import app.ui.OnServer;
import app.ui.PageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Grammar marks: the video's lines go to the server's grammar check and come back underlined in the lane. */
@RunWith(RobolectricTestRunner.class)
public class GrammarMarksTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void linesComeBackWithTheirGrammarUnderlined() throws Exception {
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        OnServer.signIn(activity, "grammar");
        shadowOf(Looper.getMainLooper()).idle();
        PageRecord tab = activity.getCurrentTab();
        String line = "日本語を勉強している";
        // No reply port is passed (null), since this test reads no answer from the page.
        new BridgeDispatcher(7, tab.view).i(tab.view.webView, new c("{\"t\":\"реплики\",\"ролик\":\"abc123\","
                + "\"название\":\"動画\",\"список\":[{\"startMs\":1000,\"durMs\":2000,\"text\":\"" + line + "\"}],"
                + "\"авто\":false,\"причина\":\"player\"}"), Uri.parse("https://m.youtube.com"), true, null);

        // Waits until lookupTranslation for the line succeeds, which means the server's check for
        // it has come back.
        OnServer.until(() -> activity.lookupTranslation(line));
        // A new MkvCue with the same span and text as the posted line is built here; the marks are
        // looked up by the line.
        Spanned shown = (Spanned) activity.player.buildCueText(new MkvCue(1000, 3000, line));
        UnderlineSpan[] marks = shown.getSpans(0, line.length(), UnderlineSpan.class);
        assertEquals(1, marks.length);
        // The line 日本語を勉強している is 10 characters long and ている starts at index 7, so the one mark
        // must run from 7 to 10.
        assertEquals(line.indexOf("ている"), shown.getSpanStart(marks[0]));
        assertEquals(line.length(), shown.getSpanEnd(marks[0]));
    }
}
