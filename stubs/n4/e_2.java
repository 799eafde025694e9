/*
 * Stand-in for the Play-services task completion source (n4.e_2); the app only hands it on.
 */
package n4;

public class e_2 {
}
