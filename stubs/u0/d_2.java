/*
 * Stand-in for media3's DecoderException: a decoder failed.
 */
package u0;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
