/*
 * Stand-in for media3's SeekMap: what an extractor knows about seeking in its stream.
 */
package j1;

public interface c0_2 {
}
