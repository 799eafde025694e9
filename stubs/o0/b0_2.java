/*
 * Stand-in for media3's Metadata: metadata entries read from a stream. The app only passes it along.
 */
package o0;

public class b0_2 {
}
