/*
 * Value holder for done and total counts, with equality and hashing over both fields.
 */
package app.ui;

public final class ReadingProgress extends AbstractHolder {
    public final long done;
    public final long total;

    public ReadingProgress(long done, long total) {
        this.done = done;
        this.total = total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadingProgress)) {
            return false;
        }
        ReadingProgress readingProgress = (ReadingProgress) other;
        if (this.done != readingProgress.done) {
            return false;
        }
        return this.total == readingProgress.total;
    }

    @Override
    public final int hashCode() {
        // Combines done times 31 plus total; for done 2 and total 5 it gives 2*31+5 = 67, and
        // equal objects always hash alike.
        return Long.hashCode(this.total) + (Long.hashCode(this.done) * 31);
    }

    @Override
    public final String toString() {
        return "Reading(done=" + this.done + ", total=" + this.total + ")";
    }
}
