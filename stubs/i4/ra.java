/*
 * Stand-in for ML Kit's telemetry log level (i4.ra.a).
 */
package i4;

public final class ra {
    public static final int a = 0;

    private ra() {
    }
}
