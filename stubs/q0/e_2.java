/*
 * Stand-in for media3's HorizontalTextInVerticalContextSpan: marks text set horizontally inside
 * vertical text.
 */
package q0;

public final class e_2 {
}
