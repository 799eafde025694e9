// Jobs 2.9, 2.10 and the shell's chrome events: what the page's nmnShell settings, speech and screen messages change.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellSettingsMessagesTest {

    private static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** As the WebView hands a page's nmnShell message to the listener ShellView registers. */
    private static void post(MainActivity activity, String json) {
        new BridgeDispatcher(12, activity.webView).i(activity.webView.webView, new a0.c(json),
                Uri.parse("https://appassets.reader.example"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts an accepted message, then a refused one (if any); the app's reader must show the accepted value. */
    private static void lands(MainActivity activity, String accepted, String refused, Supplier<Object> read, Object want) {
        post(activity, accepted);
        if (refused != null) post(activity, refused);
        assertEquals(accepted, want, read.get());
    }

    @Test
    public void settingsMessagesLandWhereTheAppReadsThem() {
        MainActivity a = launch();
        AppController prefs = new AppController(a, 26);
        SharedPreferences shell = (SharedPreferences) prefs.primary;
        lands(a, "{\"type\":\"ai-key\",\"v\":\"1\"}", "{\"type\":\"ai-key\",\"v\":\"yes\"}", prefs::getAiKey, "1");
        lands(a, "{\"type\":\"dict-fold\",\"v\":\"fold\"}", "{\"type\":\"dict-fold\",\"v\":\"some\"}",
                prefs::getDictFold, "fold");
        lands(a, "{\"type\":\"dicts\",\"src\":\"jmdict,kanji_dic\"}", "{\"type\":\"dicts\",\"src\":\"JMdict\"}",
                prefs::getDictSrc, "jmdict,kanji_dic");
        lands(a, "{\"type\":\"lookup-mode\",\"mode\":\"local\",\"have\":\"1\"}",
                "{\"type\":\"lookup-mode\",\"mode\":\"cloud\",\"have\":\"2\"}",
                () -> prefs.getLookupMode() + "/" + prefs.getDictsHave(), "local/1");
        lands(a, "{\"type\":\"mine-deck\",\"id\":\"deck-7\",\"decks\":[]}", "{\"type\":\"mine-deck\",\"id\":\"deck 8\"}",
                prefs::getMineDeck, "deck-7");
        // A look older ("at") than the stored one is refused.
        lands(a, "{\"type\":\"subs-look\",\"v\":\"{\\\"size\\\":140,\\\"at\\\":20}\"}",
                "{\"type\":\"subs-look\",\"v\":\"{\\\"size\\\":60,\\\"at\\\":10}\"}", () -> prefs.getSubsLook().size, 140);
        // Only "0" turns these off; they have no refused value.
        lands(a, "{\"type\":\"subs-grammar\",\"v\":\"0\"}", null, () -> shell.getBoolean("subs_grammar", true), false);
        lands(a, "{\"type\":\"video-lookup-pause\",\"v\":\"0\"}", null, prefs::isVideoLookupPause, false);
    }
}
