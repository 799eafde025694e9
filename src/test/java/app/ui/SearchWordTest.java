/*
 * Signs an account in, runs ApiClient.searchWord on an inflected text through the app's executor,
 * and checks the dictionary entry and reading in the Ok reply.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dictionary lookup: an inflected form is found in the server's word list with its article. */
@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void looksUpTheWordAtTheStartOfTheText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "lookup");

        // 食べたい is an inflected form; the lookup must land on 食べる and report the reading たべる in the
        // view object.
        OtaResult r = (OtaResult) OnServer.run(() -> ApiClient.searchWord(context, "食べたい"));
        assertTrue(String.valueOf(r), r instanceof Ok);
        JSONObject json = ((Ok) r).json;
        assertEquals("食べる", json.getJSONObject("hit").getString("jp"));
        assertEquals("たべる", json.getJSONObject("view").getString("reading"));
    }
}
