/*
 * Wraps a FailResult as a failure value whose equality and hash depend only on that reason, so two
 * failures with equal reasons compare equal and hash alike; toString shows the reason.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FailedResult extends AppUtilsKt {
    public final FailResult reason;

    public FailedResult(FailResult failResult) {
        this.reason = failResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        if (Intrinsics.areEqual(this.reason, ((FailedResult) obj).reason)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(fail=" + this.reason + ")";
    }
}
