/*
 * Stand-in for media3's DecoderOutputBuffer.Owner: takes back an output buffer that was released.
 */
package u0;

public interface g_2 {
    void g(h_2 buffer);
}
