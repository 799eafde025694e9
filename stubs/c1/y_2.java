/*
 * Stand-in for media3's MediaLoadData: what kind of media a load carried. The app only passes it along.
 */
package c1;

public final class y_2 {
}
