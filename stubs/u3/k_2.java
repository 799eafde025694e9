/*
 * Stand-in for the Play-services manager's record of one connected API (u3.k_2): c_2 its client,
 * m the number of calls made through it.
 */
package u3;

public final class k_2 {
    public t3.c c_2;
    public int m;
}
