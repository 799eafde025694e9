/*
 * Stand-in for media3's AnalyticsListener.EventTime: when and for which period an event happened. The app only passes it along.
 */
package w0;

public final class a_2 {
}
