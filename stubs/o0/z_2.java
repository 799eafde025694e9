/*
 * Stand-in for media3's MediaMetadata: title and other descriptive data of an item. The app only passes it along.
 */
package o0;

public class z_2 {
}
