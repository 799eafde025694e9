/*
 * Stand-in for media3's ExtractorsFactory: makes the extractors to try on a stream.
 */
package j1;

public interface r_2 {
    o_2[] h();
}
