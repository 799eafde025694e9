/*
 * A place reading may start from: the media time there (µs) and its byte position in the file.
 */
package extractor;

public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0, 0);

    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeekPoint)) {
            return false;
        }
        SeekPoint that = (SeekPoint) other;
        return timeUs == that.timeUs && position == that.position;
    }

    @Override
    public int hashCode() {
        return (int) (31 * timeUs + position);
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
