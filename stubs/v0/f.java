/*
 * Stand-in for media3's DecoderCounters: counts of what a decoder did. The app only passes it along.
 */
package v0;

public final class f {
}
