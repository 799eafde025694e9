/*
 * An immutable snapshot of a revision id, its names list and an etag. withEtag builds a copy with
 * only the etag replaced. equals is null-safe, but hashCode calls hashCode on all three fields, so
 * all must be non-null for hashing.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** A revision with its names and etag. */

public final class RevisionState {
    public final String rev;
    public final List names;
    public final String etag;

    /**
     * The parameter order is rev, etag, names, which differs from the field order; positional
     * callers must follow it.
     */
    public RevisionState(String rev, String etag, List names) {
        this.rev = rev;
        this.names = names;
        this.etag = etag;
    }

    /**
     * The new state reuses the same names list reference rather than a copy, so a change to that
     * list shows in both states.
     */
    public static RevisionState withEtag(RevisionState instance, String newEtag) {
        String rev = instance.rev;
        List names = instance.names;
        return new RevisionState(rev, newEtag, names);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof RevisionState)) return false;
        final RevisionState rec = (RevisionState)other;
        if (!Intrinsics.areEqual(rev, rec.rev)) return false;
        if (!Intrinsics.areEqual(names, rec.names)) return false;
        if (!Intrinsics.areEqual(etag, rec.etag)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return (rev.hashCode() * 31 + names.hashCode()) * 31 + etag.hashCode();
    }

    @Override
    public String toString() {
        return "State(rev=" + rev + ", names=" + names + ", etag=" + etag + ")";
    }
}
