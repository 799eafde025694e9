/*
 * Immutable pair of non-null title and gloss strings, compared and hashed by both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Caption {
    public final String title;
    public final String gloss;

    public Caption(String title, String gloss) {
        // Both strings are required; a null argument throws at construction.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(gloss, "gloss");
        this.title = title;
        this.gloss = gloss;
    }

    @Override
    public String toString() {
        return "Caption(title=" + this.title + ", gloss=" + this.gloss + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the title's hash times 31 plus the gloss's hash, matching equals.
        return this.gloss.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Caption)) {
            return false;
        }
        Caption caption = (Caption) o;
        return Intrinsics.areEqual(this.title, caption.title) && Intrinsics.areEqual(this.gloss, caption.gloss);
    }
}
