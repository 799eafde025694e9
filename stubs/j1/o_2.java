/*
 * Stand-in for media3's Extractor. b gives the extractor that does the work (this one, unless it
 * wraps another).
 */
package j1;

public interface o_2 {
    o_2 b();
}
