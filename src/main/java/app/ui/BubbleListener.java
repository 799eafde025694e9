/*
 * What the floating lens bubble reports to the service behind it. BubbleView keeps one listener;
 * the service side (ServiceBridge) implements it. onHeld is called once a press has been held long
 * enough to count as a long press, before the finger lifts.
 */
package app.ui;

public interface BubbleListener {
    void onHeld();
}
