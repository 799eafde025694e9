/*
 * Value holder for a lookup view, a file path and a duration in milliseconds, with equality over
 * all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CardEntry extends ReplyUtils
{
    public final LookupView view;
    public final String path;
    public final long durationMs;
    
    public CardEntry(final LookupView view, final String path, final long durationMs) {
        this.view = view;
        this.path = path;
        this.durationMs = durationMs;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardEntry)) {
            return false;
        }
        final CardEntry cardEntry = (CardEntry)o;
        return Intrinsics.areEqual(this.view, cardEntry.view)
                && Intrinsics.areEqual(this.path, cardEntry.path) && this.durationMs == cardEntry.durationMs;
    }
    
    @Override
    public final int hashCode() {
        final LookupView view = this.view;
        // A null view hashes as 0, so entries without a view can still be hashed; path and
        // duration are then folded in with multiplier 31.
        return Long.hashCode(this.durationMs)
                + androidx.media3.decoder.ffmpeg.i_2.c(((view == null) ? 0 : view.hashCode()) * 31, 31, this.path);
    }
    
    @Override
    public final String toString() {
        // Produces text of the form Card(view=..., path=..., ms=...).
        return "Card(view=" + this.view + ", path=" + this.path + ", ms=" + this.durationMs + ")";
    }
}
