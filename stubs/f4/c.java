/*
 * Stand-in for a Play-services parcel helper's static marker (f4.c.a).
 */
package f4;

public final class c {
    public static int a;

    private c() {
    }
}
