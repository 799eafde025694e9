// Checks the user's names: a name the lookup card offers, saved from the name dialog, comes back on the next fetch, and an unchanged list is answered 304 by its ETag.
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    @After
    public void stop() {
        server.Server.stop();
        NameCache.cachedNames = null;
    }

    @Test
    public void savedNameComesBackAndUnchangedListIsNotSentAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnServer.signIn(activity, "names");
        // The dictionary doesn't know ミク: the card's hint under "not found" offers it as a name.
        LensManager.INSTANCE.showLens(activity, new LookupRequest("ミク", "ミク", new ThemeRoles(new HashMap(), false),
                null, null, null, null, null, null, false, null, 0));
        LinearLayout body = ((ActionTask) LensManager.activeDialog).owner.body;
        ArrayList<View> hint = new ArrayList<>();
        OnServer.until(() -> {
            body.findViewsWithText(hint, "«ミク»", View.FIND_VIEWS_WITH_TEXT);
            return !hint.isEmpty();
        });
        hint.get(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnServer.until(() -> names().contains("ミク"));

        // Another device: nothing cached, so the fetch gets the whole list from the server.
        activity.getSharedPreferences("nmn_names", 0).edit().clear().commit();
        fetched();
        NameCache.cachedNames = null;
        NameCache.refreshNames(activity, 600000L);
        OnServer.until(() -> names().contains("ミク"));

        RevisionState held = NameCache.cachedNames.names;
        NameCache.refreshNames(activity, 0L);
        fetched();
        assertSame(held, NameCache.cachedNames.names);
        assertEquals(List.of("ミク"), names());
    }

    private static List<String> names() {
        CachedNames cached = NameCache.cachedNames;
        RevisionState state = cached == null ? null : cached.names;
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        if (state != null) for (Object n : state.names) out.add(((UserName) n).name);
        return out;
    }

    /** Waits until the names fetches queued so far have run and posted what they got. */
    private static void fetched() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        ((ExecutorService) NameCache.primaryLazy.getValue()).execute(() -> done.set(true));
        OnServer.until(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
