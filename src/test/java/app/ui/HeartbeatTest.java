/*
 * Signs in and runs j6.e_2 twice with the same PingRef through OnServer.run. It checks that the
 * first answer is Ok and that the second reports one second in its seconds field. server.Server is
 * stopped after the test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The study-time heartbeat: two screen pings of one reference a second apart count a second of study. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    @After
    public void stop() {
        server.Server.stop();
    }

    @Test
    public void pingsCountStudyTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnServer.signIn(context, "time");
        PingRef ref = new PingRef("screen:learn", false);

        assertTrue(OnServer.run(new j6.e_2(context, 10, ref)) instanceof Ok);
        // A little over a second, so the two pings are at least one second apart.
        Thread.sleep(1100);
        OtaResult second = (OtaResult) OnServer.run(new j6.e_2(context, 10, ref));
        assertEquals(1, ((Ok) second).json.getLong("seconds"));
    }
}
