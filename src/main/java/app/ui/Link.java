/*
 * Immutable link record with a url, a title, a timestamp at and the requested address. All three
 * strings are required to be non-null. equals and hashCode cover every field.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Link {
    public final String url;
    public final String title;
    public final long at;
    public final String requested;

    public Link(long at, String url, String title, String requested) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(requested, "requested");
        this.url = url;
        this.title = title;
        this.at = at;
        this.requested = requested;
    }

    // Бит 4 маски — at по умолчанию 0, бит 8 — requested по умолчанию равен url.
    public Link(String url, String title, long at, String requested, int mask) {
        // Other mask bits are ignored. Mask 12 sets both bits, giving at 0 and requested equal to
        // url, while mask 0 keeps both given values.
        this((mask & 4) != 0 ? 0L : at, url, title, (mask & 8) != 0 ? url : requested);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Link)) {
            return false;
        }
        Link link = (Link) obj;
        if (!Intrinsics.areEqual(this.url, link.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, link.title)) {
            return false;
        }
        if (this.at != link.at) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requested, link.requested)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (this.url.hashCode() * 31 + this.title.hashCode()) * 31;
        int hash2 = (hash + Long.hashCode(this.at)) * 31;
        return this.requested.hashCode() + hash2;
    }

    @Override
    public final String toString() {
        return "Link(url=" + this.url + ", title=" + this.title + ", at=" + this.at + ", requested=" + this.requested + ")";
    }
}
