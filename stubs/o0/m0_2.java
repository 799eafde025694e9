/*
 * Stand-in for media3's Timeline: the structure of the items being played. The app only passes it along.
 */
package o0;

public class m0_2 {
}
