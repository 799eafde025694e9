/*
 * A study-time ping for one watched reference: the reference, and whether it resumes one already
 * counted (false) or starts a new one (true).
 */
package app.ui;

public final class PingRef {
    public final String ref;
    public final boolean resume;
    /** The reference under the name the video description reads. */
    public final String key;

    public PingRef(String ref, boolean resume) {
        this.ref = ref;
        this.resume = resume;
        this.key = ref;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PingRef)) {
            return false;
        }
        PingRef other = (PingRef) o;
        return this.ref.equals(other.ref) && this.resume == other.resume;
    }

    @Override
    public final int hashCode() {
        return this.ref.hashCode() * 31 + Boolean.hashCode(this.resume);
    }

    @Override
    public final String toString() {
        return "PingRef(ref=" + this.ref + ", resume=" + this.resume + ")";
    }
}
