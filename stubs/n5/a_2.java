/*
 * Stand-in for the options of ML Kit's text recogniser (n5.a_2); the defaults are the only ones
 * the app uses.
 */
package n5;

public final class a_2 {
}
