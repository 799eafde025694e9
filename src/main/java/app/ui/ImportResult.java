/*
 * Holds the outcome of a successful book import as six immutable fields with value equality.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Успешный результат импорта книги.
 */
public final class ImportResult extends AppUtilsKt {
    public final String bookId;
    public final String title;
    public final String format;
    public final String ocr;
    public final boolean duplicate;
    public final String notice;       // null — без сообщения

    public ImportResult(String bookId, String title, String format, String ocr,
                        boolean duplicate, String notice) {
        this.bookId = bookId;
        this.title = title;
        this.format = format;
        this.ocr = ocr;
        this.duplicate = duplicate;
        this.notice = notice;
    }

    /**
     * ocr and notice may be null, which is why every string field is compared through
     * Intrinsics.areEqual.
     */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImportResult)) return false;
        ImportResult that = (ImportResult) other;
        return Intrinsics.areEqual(bookId, that.bookId)
                && Intrinsics.areEqual(title, that.title)
                && Intrinsics.areEqual(format, that.format)
                && Intrinsics.areEqual(ocr, that.ocr)
                && duplicate == that.duplicate
                && Intrinsics.areEqual(notice, that.notice);
    }

    /**
     * bookId, title and format are hashed without a null check, so they must be non-null or
     * hashCode throws NullPointerException. ocr and notice count as 0 when null. Equal objects
     * hash alike because the same six fields feed both methods.
     */
    @Override public int hashCode() {
        int r = bookId.hashCode();
        r = r * 31 + title.hashCode();
        r = r * 31 + format.hashCode();
        r = r * 31 + (ocr == null ? 0 : ocr.hashCode());
        r = r * 31 + Boolean.hashCode(duplicate);
        r = r * 31 + (notice == null ? 0 : notice.hashCode());
        return r;
    }

    /**
     * The output is labelled Ok rather than with the class name.
     */
    @Override public String toString() {
        return "Ok(bookId=" + bookId + ", title=" + title + ", format=" + format
                + ", ocr=" + ocr + ", duplicate=" + duplicate + ", notice=" + notice + ")";
    }
}
