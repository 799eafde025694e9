/*
 * Immutable pair of a uri and a name that compares and hashes by both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Item {
    public final String uri;
    public final String name;

    public Item(String uri, String name) {
        // Only name passes through the check; uri is stored as given.
        Intrinsics.checkNotNullParameter(name, "name");
        this.uri = uri;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Item)) return false;
        Item item = (Item) obj;
        return Intrinsics.areEqual(this.uri, item.uri) && Intrinsics.areEqual(this.name, item.name);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the uri hash plus the name hash, so items equal in both fields hash
        // alike.
        return this.name.hashCode() + ((this.uri == null ? 0 : this.uri.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Item(uri=" + this.uri + ", name=" + this.name + ")";
    }
}
