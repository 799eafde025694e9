/*
 * Stand-in for media3's LoadEventInfo: facts about one load of media data. The app only passes it along.
 */
package c1;

public final class t_2 {
}
