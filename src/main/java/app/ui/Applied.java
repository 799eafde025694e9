/*
 * Immutable value holding an OtaState, an optional download record and an event list, with
 * value-based equality, hashing and a readable toString. State and events are used directly in
 * equals and hashCode, so both must be non-null. Only download may be null, and hashCode gives it
 * 0 in that case.
 */
package app.ui;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Applied {
    public final OtaState state;
    public final DownloadInfo download;
    public final ArrayList events;

    public Applied(OtaState state, DownloadInfo download, ArrayList events) {
        this.state = state;
        this.download = download;
        this.events = events;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Applied)) {
            return false;
        }
        Applied applied = (Applied) obj;
        if (!this.state.equals(applied.state) || !Intrinsics.areEqual(this.download, applied.download) || !this.events.equals(applied.events)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.state.hashCode() * 31;
        DownloadInfo downloadInfo = this.download;
        // Worked case: state hash 1, a null download and events hash 2 give (1*31 + 0)*31 + 2 =
        // 963.
        return this.events.hashCode() + ((hashCode + (downloadInfo == null ? 0 : downloadInfo.hashCode())) * 31);
    }

    public final String toString() {
        return "Applied(state=" + this.state + ", download=" + this.download + ", events=" + this.events + ")";
    }
}
