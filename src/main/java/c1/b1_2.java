/*
 * Three values kept together: an int (the owner's hash), a long (when the value was stored, in
 * elapsed-realtime ms) and the value itself.
 */
package c1;

public final class b1_2 {
    public final int a;
    public final long b;
    public final Object c;

    public b1_2(int a, long b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
