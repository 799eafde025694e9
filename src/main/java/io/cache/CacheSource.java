/*
 * One source of cached data: the key it is filed under and the value it holds.
 */
package io.cache;

/**
 * Pairs a key with a value in final fields, and bases equality, hash code and text on both, so
 * instances holding equal keys and values are interchangeable in maps and sets.
 */
public final class CacheSource {
    public final Object key;
    public final Object value;

    public CacheSource(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) answers false.
        if (!(other instanceof CacheSource)) {
            return false;
        }
        CacheSource that = (CacheSource) other;
        // Objects.equals lets null fields match, so two instances with null keys compare equal.
        return java.util.Objects.equals(key, that.key) && java.util.Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping equal instances on equal hashes.
        return java.util.Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "CacheSource(key=" + key + ", value=" + value + ")";
    }
}
