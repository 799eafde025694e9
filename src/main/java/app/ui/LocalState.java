/*
 * A LocalSource variant carrying one pending download; equality and hash delegate to that
 * download.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Local source state holding its [pending] download. */
public final class LocalState extends ImportState {
    public final PendingDownload pending;

    public LocalState(PendingDownload pending) {
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof LocalState) && Intrinsics.areEqual(this.pending, ((LocalState) obj).pending);
    }

    @Override
    public final int hashCode() {
        // Throws if pending is null, because the constructor makes no null check.
        return this.pending.hashCode();
    }

    @Override
    public final String toString() {
        return "Local(pending=" + this.pending + ")";
    }
}
