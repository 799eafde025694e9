/*
 * Stand-in for media3's AudioAttributes: how the player's audio is routed. The app only passes it along.
 */
package o0;

public class c {
}
