/*
 * Value record, a subtype of BatchResult, holding an id, a mode and a have string, the hits and
 * fallback maps, a rest list and a millisecond value. equals, hashCode and toString cover all
 * seven fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class Batch extends BatchResult {
    public final int id;
    public final String mode;
    public final String have;
    public final LinkedHashMap hits;
    public final ArrayList rest;
    public final long ms;
    public final LinkedHashMap fallback;

    /**
     * Only have is checked for null, and it throws right away. mode, hits, rest and fallback are
     * not checked, but equals and hashCode call them directly, so they must not be null either.
     */
    public Batch(int id, String mode, String have, LinkedHashMap hits, ArrayList rest, long ms, LinkedHashMap fallback) {
        super();
        Intrinsics.checkNotNullParameter(have, "have");
        this.id = id;
        this.mode = mode;
        this.have = have;
        this.hits = hits;
        this.rest = rest;
        this.ms = ms;
        this.fallback = fallback;
    }

    /**
     * Fields are compared in declaration order and the check stops at the first difference. hits
     * and fallback are compared as maps, so their insertion order doesn't matter.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Batch)) return false;
            Batch that = (Batch) other;
            if (this.id != that.id) return false;
            if (!this.mode.equals(that.mode)) return false;
            if (!Intrinsics.areEqual(this.have, that.have)) return false;
            if (!this.hits.equals(that.hits)) return false;
            if (!this.rest.equals(that.rest)) return false;
            if (this.ms != that.ms) return false;
            return this.fallback.equals(that.fallback);
        }
        return true;
    }

    /**
     * Combines the same seven fields that equals compares, so equal batches always produce equal
     * hashes.
     */
    public final int hashCode() {
        return this.fallback.hashCode() + i_2.e(this.ms, (this.rest.hashCode() + ((this.hits.hashCode() + i_2.c(i_2.c(Integer.hashCode(this.id) * 31, 31, this.mode), 31, this.have)) * 31)) * 31, 31);
    }

    public final String toString() {
        int id = this.id;
        String mode = this.mode;
        String have = this.have;
        LinkedHashMap hits = this.hits;
        ArrayList rest = this.rest;
        long ms = this.ms;
        LinkedHashMap fallback = this.fallback;
        StringBuilder builder = new StringBuilder("Batch(id=");
        builder.append(id);
        builder.append(", mode=");
        builder.append(mode);
        builder.append(", have=");
        builder.append(have);
        builder.append(", hits=");
        builder.append(hits);
        builder.append(", rest=");
        builder.append(rest);
        builder.append(", ms=");
        builder.append(ms);
        builder.append(", fallback=");
        builder.append(fallback);
        builder.append(")");
        return builder.toString();
    }
}
