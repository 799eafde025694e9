/*
 * Stand-in for ML Kit's timer that is used when timing is off (i4.ha.l).
 */
package i4;

public final class ha {
    public static final ia l = new ia("");

    private ha() {
    }
}
