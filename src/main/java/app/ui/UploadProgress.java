/*
 * Immutable pair of sent and total counts, with value equality and readable text.
 */
package app.ui;

public final class UploadProgress extends AbstractHolder {
    public final long sent;

    public final long total;

    public UploadProgress(long sent, long total) {
        this.sent = sent;
        this.total = total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UploadProgress)) return false;

        UploadProgress that = (UploadProgress) other;
        if (this.sent != that.sent) return false;
        return this.total == that.total;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, so equal pairs always hash equally,
        // as equals requires.
        int result = Long.hashCode(this.sent);
        return (31 * result) + Long.hashCode(this.total);
    }

    @Override
    public final String toString() {
        // The text uses the label "Uploading", not the class name.
        return "Uploading(sent=" + this.sent + ", total=" + this.total + ")";
    }
}
