/*
 * Checks that the application Robolectric starts is GarveviaApp and that its start-up has set up
 * LocaleResources, the default uncaught-exception handler and ErrorReporter.app.
 */
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ui.CrashReporter;
import app.ui.ErrorReporter;
import app.ui.LocaleResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up: the app's formatters give its own strings, and crashes go to CrashReporter. */
@RunWith(RobolectricTestRunner.class)
public class GarveviaAppTest {
    @Test
    public void startInstallsFormattersAndCrashReporter() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GarveviaApp);
        // The same string id must give the same text through LocaleResources as through the
        // Context, so its formatter reads the app's own resources.
        assertEquals(app.getString(R.string.bg_kanal), LocaleResources.getFormattedString(R.string.bg_kanal));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        // ErrorReporter.app must be the very application object, so that reports are written under
        // its files folder.
        assertEquals(app, ErrorReporter.app);
    }
}
