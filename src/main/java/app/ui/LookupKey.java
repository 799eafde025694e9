/*
 * Names one entry of the OTA environment's packs by its id; ContinuationRouter kind 16 maps it to
 * the number of items in that pack.
 */
package app.ui;

public final class LookupKey {
    public final String id;

    public LookupKey(String id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof LookupKey && this.id.equals(((LookupKey) other).id));
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "LookupKey(id=" + this.id + ")";
    }
}
