/*
 * Tracks the popup that a tap on the page or player opened, with a token per tap. nextTap() starts
 * a new tap and returns its token; popup holds the popup that tap opened, which stays open while it
 * is still LensManager's active dialog. Work that finishes later checks currentToken() against its
 * own token, so it acts only if no newer tap came in between. forget() forgets the popup and
 * invalidates outstanding tokens; stop() also closes the popup.
 */
package app.ui;

public final class TapPopup {
    /** The popup opened by the latest tap, or null. */
    public Object popup;
    private int token;

    public synchronized int nextTap() {
        return ++token;
    }

    public synchronized int currentToken() {
        return token;
    }

    public int getIndex() {
        return currentToken();
    }

    /** True while no popup from a tap is showing, so a new tap may start one. */
    public boolean isIdle() {
        return popup == null || popup != LensManager.activeDialog;
    }

    /** True while the popup of the latest tap is showing. */
    public boolean isActive() {
        return !isIdle();
    }

    public boolean isReady() {
        return isActive();
    }

    /** True while the popup of a tap is on screen. */
    public boolean isShowing() {
        return popup != null;
    }

    public synchronized void forget() {
        popup = null;
        token++;
    }

    public void stop() {
        if (isActive()) {
            LensManager.clearActiveDialog(false);
        }
        forget();
    }
}
