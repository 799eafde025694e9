/*
 * Tracks the popup that a tap on the page or player opened, with a token per tap. e() starts a new
 * tap and returns its token; f holds the popup that tap opened. Work that finishes later checks
 * currentToken() against its own token, so it acts only if no newer tap came in between. d()
 * forgets the popup and invalidates outstanding tokens; stop() also closes the popup.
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

    /** True while no popup from a tap is showing, so a new tap may start one. */
    public boolean f() {
        return isIdle();
    }

    public boolean isIdle() {
        return f == null;
    }

    /** True while the popup of a tap is showing. */
    public boolean isShowing() {
        return f != null;
    }

    /** The same as isShowing, under the name the player's tick asks with. */
    public boolean isActive() {
        return isShowing();
    }

    public synchronized void d() {
        f = null;
        token++;
    }

    public void stop() {
        if (f != null) {
            LensManager.clearActiveDialog(false);
        }
        d();
    }
}
