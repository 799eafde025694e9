/*
 * Immutable value pairing an op name with its at value, compared on both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TimerOp {
    public final String op;
    public final long at;
    public TimerOp(long at, String op) {
        this.op = op;
        this.at = at;
    }
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TimerOp)) return false;
        TimerOp other = (TimerOp) obj;
        if (!Intrinsics.areEqual(this.op, other.op)) return false;
        if (this.at != other.at) return false;
        return true;
    }
    /**
     * The hash is the op hash times 31 plus Long.hashCode(at), which matches equals on both
     * fields.
     */
    public final int hashCode() {
        return Long.hashCode(this.at) + (this.op.hashCode() * 31);
    }
    public final String toString() {
        return "TimerOp(op=" + this.op + ", at=" + this.at + ")";
    }
}
