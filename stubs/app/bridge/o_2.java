/*
 * Stand-in for media3's the owner of a LoudnessCodecController listener. The app only passes it along.
 */
package app.bridge;

public final class o_2 {
}
