/*
 * Value holding a single byte limit. Two instances are equal exactly when their limits match; the
 * hash comes from the limit, and the text form is TooBig(limit=...).
 */
package app.ui;

public final class TooBigReason extends AppUtilsKt {
    public final long limit;

    public TooBigReason(long byteLimit) {
        this.limit = byteLimit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TooBigReason)) {
            return false;
        }
        TooBigReason tooBigReason = (TooBigReason) obj;
        return limit == tooBigReason.limit;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.limit);
    }

    @Override
    public final String toString() {
        return "TooBig(limit=" + limit + ")";
    }
}
