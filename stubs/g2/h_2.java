/*
 * Stand-in for media3's SubtitleOutputBuffer: a decoded subtitle output; e clears it for reuse.
 */
package g2;

public abstract class h_2 extends u0.h_2 {
}
