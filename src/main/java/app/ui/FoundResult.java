/*
 * Wraps one ImportResult as a value. Equality compares book with Objects.equals, hashCode
 * delegates to book, and toString prints Found(book=...).
 */
package app.ui;

import java.util.Objects;

public final class FoundResult extends AppUtilsKt {
    public final ImportResult book;

    public FoundResult(ImportResult book) {
        this.book = book;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FoundResult)) { return false; }
        if (!Objects.equals(this.book, ((FoundResult) other).book)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegating to book gives equal instances equal hashes.
        return this.book.hashCode();
    }

    @Override
    public final String toString() {
        return "Found(book=" + this.book + ")";
    }
}
