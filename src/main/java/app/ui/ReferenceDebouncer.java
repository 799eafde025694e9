/*
 * Turns repeated reference sightings into occasional pings. A ref counts only within 2000 ms of
 * its last mark. A new ref pings at once with true, and the same ref pings again with false only
 * after 15000 ms.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ReferenceDebouncer {
    public String ref = "";
    public long time;
    public Long refTime;

    /**
     * time is left untouched, so only ref and refTime start over.
     */
    public final void reset() {
        this.ref = "";
        this.refTime = null;
    }

    public final PingRef filter(long now, String ref, boolean mark) {
        PingRef pingRef;
        Intrinsics.checkNotNullParameter(ref, "ref");
        if (mark && ref.length() > 0) {
            this.refTime = Long.valueOf(now);
        }
        Long since = this.refTime;
        if (ref.length() <= 0 || since == null || now - since.longValue() > 2000) {
            this.ref = "";
            pingRef = null;
        } else if (!Intrinsics.areEqual(this.ref, ref)) {
            this.ref = ref;
            this.time = now;
            pingRef = new PingRef(ref, true);
        } else {
            if (now - this.time < 15000) {
                return null;
            }
            this.time = now;
            pingRef = new PingRef(ref, false);
        }
        return pingRef;
    }
}
