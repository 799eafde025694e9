/*
 * A looked-up word in the lookup cache: value is the dictionary hit, or null when the lookup found
 * nothing. Equality and hash follow the value.
 */
package app.ui;

import java.util.Objects;

public final class ImmutableCollection extends CacheEntry {
    public final WordHit value;

    public ImmutableCollection(WordHit value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ImmutableCollection && Objects.equals(this.value, ((ImmutableCollection) other).value);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Known(value=" + this.value + ")";
    }
}
