/*
 * Whatever reports a change of an int range to an ActionHandler of the event kind; it travels
 * with the range in IntPairEvent so the receiver can tell reports from different sources apart.
 */
package app.ui;

public interface EventSource {
}
