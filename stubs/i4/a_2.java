/*
 * Stand-in for the field number of an encoded field in ML Kit's bundled encoder (i4.a_2).
 */
package i4;

public final class a_2 {
    public final int a;

    public a_2(int tag) {
        this.a = tag;
    }
}
