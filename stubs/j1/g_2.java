/*
 * Stand-in for media3's BinarySearchSeeker.SeekTimestampConverter: turns a time (µs) into the
 * value a binary search seeks on.
 */
package j1;

public interface g_2 {
    long f(long timeUs);
}
