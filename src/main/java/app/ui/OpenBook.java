/*
 * Import state that holds an opened book result. Equality and hashing delegate to that result, so
 * it must not be null, and toString prints it as Open(...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OpenBook extends ImportState {
    public final ImportResult book;

    public OpenBook(ImportResult importResult) {
        this.book = importResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenBook)) {
            return false;
        }
        OpenBook openBook = (OpenBook) obj;
        if (!Intrinsics.areEqual(this.book, openBook.book)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.book.hashCode();
    }

    public final String toString() {
        return "Open(book=" + this.book + ")";
    }
}
