/*
 * A change of an int range from one value to another, together with the source that reported it.
 * Equality and hash cover all three parts.
 */
package app.ui;

import java.util.Objects;

public final class IntPairEvent {
    public final int from;
    public final int to;
    public final EventSource source;

    public IntPairEvent(int from, int to, EventSource source) {
        this.from = from;
        this.to = to;
        this.source = source;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntPairEvent)) {
            return false;
        }
        IntPairEvent event = (IntPairEvent) other;
        return this.from == event.from && this.to == event.to && Objects.equals(this.source, event.source);
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.from) * 31 + Integer.hashCode(this.to)) * 31 + Objects.hashCode(this.source);
    }

    @Override
    public final String toString() {
        return "IntPairEvent(from=" + this.from + ", to=" + this.to + ", source=" + this.source + ")";
    }
}
