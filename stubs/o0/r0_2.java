/*
 * Stand-in for media3's TrackSelectionParameters: constraints for selecting tracks. The app only passes it along.
 */
package o0;

public class r0_2 {
}
