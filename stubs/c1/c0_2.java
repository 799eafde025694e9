/*
 * Stand-in for media3's MediaSource.MediaPeriodId: which period of which item an event is about. The app only passes it along.
 */
package c1;

public final class c0_2 {
}
