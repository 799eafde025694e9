/*
 * Wraps a required text as a CachedResult whose equality and hash depend only on that text, so two
 * instances with equal text are interchangeable in equals checks and as map keys; toString renders
 * Empty(text=...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyState2 extends CachedResult {
    public final String text;

    public EmptyState2(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyState2)) {
            return false;
        }
        EmptyState2 emptyState2 = (EmptyState2) obj;
        if (Intrinsics.areEqual(this.text, emptyState2.text)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.B("Empty(text=", this.text, ")");
    }
}
