/*
 * The player screen's gate for the item now loaded: isActive() says whether playback events
 * still concern it. A gate either holds its own switch (setActive) or asks a supplier each time,
 * a Function0 whose answer counts as active when it is Boolean true.
 */
package app.flow;

import kotlin.jvm.functions.Function0;

public final class TrackFormat {
    public final Function0 source;
    private volatile boolean active;

    public TrackFormat(Function0 source) {
        this.source = source;
    }

    public TrackFormat(boolean active) {
        this.source = null;
        this.active = active;
    }

    public final boolean isActive() {
        if (this.source != null) {
            Object answer = this.source.invoke();
            return answer instanceof Boolean && (Boolean) answer;
        }
        return this.active;
    }

    /** Switches a gate that holds its own switch; a supplier-driven gate ignores this. */
    public final void setActive(boolean active) {
        this.active = active;
    }
}
