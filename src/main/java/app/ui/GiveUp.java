/*
 * Immutable value object holding a failure message, compared, hashed and printed by that message
 * alone.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Отказ с сообщением {@code message}. */
public final class GiveUp {
    public final String message;

    public GiveUp(String message) {
        this.message = message;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GiveUp)) return false;
        GiveUp other = (GiveUp) o;
        return Intrinsics.areEqual(this.message, other.message);
    }

    @Override public int hashCode() {
        // The message is dereferenced directly, so hashing a GiveUp with a null message throws.
        return this.message.hashCode();
    }

    @Override public String toString() {
        return "GiveUp(message=" + this.message + ")";
    }
} // class GiveUp
