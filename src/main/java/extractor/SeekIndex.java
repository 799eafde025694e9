/*
 * What an extractor knows about seeking in its stream: whether seeking is possible and how long
 * the stream lasts (µs, or the unset marker when unknown).
 */
package extractor;

public interface SeekIndex {
    long UNKNOWN_DURATION = -9223372036854775807L;

    boolean isSeekable();

    long durationUs();
}
