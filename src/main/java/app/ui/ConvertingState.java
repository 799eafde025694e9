/*
 * An immutable progress state holding done and total counts and a DisplayMode reason. equals
 * compares the counts by value and `why` by reference. hashCode mixes the three fields in the same
 * order, calling hashCode on `why`, so `why` must be non-null for hashing.
 */
package app.ui;

public final class ConvertingState extends AbstractHolder {
    public final int done;
    public final int total;
    public final DisplayMode why;
    public ConvertingState(int done, int total, DisplayMode why) { this.done = done; this.total = total; this.why = why; }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ConvertingState)) return false;
        ConvertingState rec = (ConvertingState) other;
        if (this.done != rec.done) return false;
        if (this.total != rec.total) return false;
        return this.why == rec.why;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Integer.hashCode(this.done) + Integer.hashCode(this.total)) + this.why.hashCode();
    }

    @Override
    public String toString() {
        return "Converting(done=" + this.done + ", total=" + this.total + ", why=" + this.why + ")";
    }
}
