/*
 * Stand-in for the ML Kit cancellation token (a1.y_2) handed with each detection task; nothing in
 * the app cancels one.
 */
package a1;

public final class y_2 {
}
