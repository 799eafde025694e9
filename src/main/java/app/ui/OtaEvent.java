/*
 * Immutable event record with a kind, optional from and to values, and a required reason. Equality
 * and hashing cover all four fields, and a null from or to adds 0 to the hash.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OtaEvent {
    public final String kind;
    public final String from;
    public final String to;
    public final String reason;

    public OtaEvent(String kind, String from, String to, String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.kind = kind;
        this.from = from;
        this.to = to;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtaEvent)) {
            return false;
        }
        OtaEvent event = (OtaEvent) obj;
        if (!Intrinsics.areEqual(this.kind, event.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.from, event.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, event.to)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, event.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in declaration order with multiplier 31, and the null checks on from
        // and to follow equals, which treats two nulls as equal.
        int i = this.kind.hashCode() * 31;
        String from = this.from;
        int i1 = (i + (from == null ? 0 : from.hashCode())) * 31;
        String to = this.to;
        int i2 = (i1 + (to != null ? to.hashCode() : 0)) * 31;
        return this.reason.hashCode() + i2;
    }

    @Override
    public final String toString() {
        return "OtaEvent(kind=" + this.kind + ", from=" + this.from + ", to=" + this.to + ", reason=" + this.reason + ")";
    }
}
