/*
 * Small state record used in two places. For audio focus: active says focus is held and deadline
 * (uptime ms) when it may be given back. For a browser tab: whether the current navigation came
 * from the user, so the tab can tell user-started loads (and the redirects that follow them within
 * a few seconds) from pages navigating on their own.
 */
package app.core;

public final class PlayerRef {
    /** How long after a user-started load its redirects still count as the user's. */
    private static final long REDIRECT_WINDOW_MS = 5000L;

    public boolean active;
    public long deadline;
    public boolean gestureSeen;
    public long markedAt;

    public void mark(boolean gesture, boolean redirect, long uptimeMs) {
        gestureSeen = gesture;
        markedAt = uptimeMs;
    }

    public boolean hasUserGesture(boolean gesture, boolean redirect, long uptimeMs) {
        if (gesture) {
            mark(true, redirect, uptimeMs);
            return true;
        }
        return redirect && gestureSeen && uptimeMs - markedAt <= REDIRECT_WINDOW_MS;
    }
}
