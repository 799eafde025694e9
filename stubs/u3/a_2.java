/*
 * Stand-in for the key of a Play-services API (u3.a_2).
 */
package u3;

public final class a_2 {
}
