/*
 * Stand-in for androidx.core's TraceCompat under the shrinker's name i9 (the import was moved into
 * app.util): a opens a trace section.
 */
package app.util;

import android.os.Trace;

public final class i9 {
    private i9() {
    }

    public static void a(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
