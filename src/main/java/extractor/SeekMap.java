/*
 * What a container says about seeking: whether it can be done, the duration, and for a time the
 * seek points around it (first at or before the time, second the next one, or the same one when
 * there is no next). An unseekable map answers the start of the file for every time. It is also
 * the seek map the player's extractor output receives (j1.c0_2).
 */
package extractor;

public interface SeekMap extends SeekIndex, j1.c0_2 {
    SeekPoints getSeekPoints(long timeUs);

    /** The two seek points around a time. */
    final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        public SeekPoints(SeekPoint only) {
            this(only, only);
        }

        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }
    }

    /** A map of a file that can only be read from the start. */
    final class Unseekable implements SeekMap {
        public final long durationUs;
        public final long startPosition;

        public Unseekable(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.startPosition = startPosition;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long durationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return new SeekPoints(new SeekPoint(0, startPosition));
        }
    }
}
