/*
 * Stand-in for ML Kit's telemetry set-up hook (i4.sa); there is nothing to set up.
 */
package i4;

public final class sa {
    private sa() {
    }

    public static void b() {
    }
}
