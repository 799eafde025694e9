/*
 * Wall-clock time in milliseconds, as events record when they happened.
 */
package app.clock;

public final class WallTimeSource {
    public final int kind;

    public WallTimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
