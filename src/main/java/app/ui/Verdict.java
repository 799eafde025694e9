/*
 * Immutable pair of a LoadState and a reason string, with equality, hashing and text form over
 * both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Verdict {
    public final LoadState kind;
    public final String reason;

    public Verdict(LoadState kind) {
        this.kind = kind;
        this.reason = "";
    }

    public Verdict(LoadState kind, String reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Verdict)) return false;
        Verdict verdict = (Verdict) obj;
        if (kind != verdict.kind) {
            return false;
        }
        // kind is compared by identity, which is enough for enum constants; reason is compared
        // null-tolerantly.
        return Intrinsics.areEqual(reason, verdict.reason);
    }

    @Override public final int hashCode() {
        return reason.hashCode() + (kind.hashCode() * 31);
    }

    @Override public final String toString() {
        return "Verdict(kind=" + kind + ", reason=" + reason + ")";
    }
}
