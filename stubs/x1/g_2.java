/*
 * Stand-in for media3's Id3Decoder.FramePredicate: tells whether to decode an ID3 frame of a major
 * version with the four id bytes.
 */
package x1;

public interface g_2 {
    boolean b(int majorVersion, int id0, int id1, int id2, int id3);
}
