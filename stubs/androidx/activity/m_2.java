/*
 * Stand-in for androidx.activity's FullyDrawnReporter under the shrinker's name m_2. Nothing here
 * waits on the app's drawing, so reporting has nothing to do.
 */
package androidx.activity;

public final class m_2 {
    /** Reports fully drawn once no reporter is pending; none ever is. */
    public static void b(m_2 reporter) {
    }
}
