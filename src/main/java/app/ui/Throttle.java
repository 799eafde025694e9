package app.ui;

/** Decides whether a pending run fires: a new text clears the pending flag, a forced run
 *  always fires, and a pending run fires only when allowed and at most two minutes after
 *  the given time. */

public final class Throttle {
    public String lastText;
    public boolean dirty;

    public Throttle() {
        this.lastText = "";
    }

    /**
     * This constructor leaves lastText null, so on the first shouldRun call equals(null) is false
     * and curText is adopted.
     */
    public Throttle(int ignored) {}

    public boolean shouldRun(final long now, final boolean proceed, final boolean dirty, final boolean hopError, final long picks, final String curText) {
        boolean run;
        if (!curText.equals(this.lastText)) {
            this.lastText = curText;
            this.dirty = false;
        }
        if (proceed) {
            this.dirty = false;
            run = true;
        } else {
            if (dirty) this.dirty = true;
            // Example: with now 200000 and picks 100000, the difference of 100000 is within
            // 120000, so a run fires if the stored flag and hopError are both true.
            run = this.dirty && hopError && now - picks <= 120000L;
        }

        return run;
    }
}
