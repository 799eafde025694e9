/*
 * Stand-in for media3's Mp4Extractor's Track: one track of an MP4 file. The app only passes it along.
 */
package d2;

public final class t_2 {
}
