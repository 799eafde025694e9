/*
 * Tracks the popup that a tap on the page or player opened, with a token per tap. e() starts a new
 * tap and returns its token; f holds the popup that tap opened, which stays open while it is still
 * LensManager's active dialog. Work that finishes later checks currentToken() against its own
 * token, so it acts only if no newer tap came in between. d() forgets the popup and invalidates
 * outstanding tokens; stop() also closes the popup.
 */
package e4;

import app.ui.LensManager;

public final class k_2 {
    /** The popup opened by the latest tap, or null. */
    public Object f;
    private int token;

    public synchronized int e() {
        return ++token;
    }

    public synchronized int currentToken() {
        return token;
    }

    public int getIndex() {
        return currentToken();
    }

    /** True while no popup from a tap is showing, so a new tap may start one. */
    public boolean f() {
        return isIdle();
    }

    public boolean isIdle() {
        return f == null || f != LensManager.activeDialog;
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
        return f != null;
    }

    public synchronized void d() {
        f = null;
        token++;
    }

    public void stop() {
        if (isActive()) {
            LensManager.clearActiveDialog(false);
        }
        d();
    }
}
