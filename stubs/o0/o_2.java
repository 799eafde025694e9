/*
 * Stand-in for a small media3 key/value entry (a key a with value b), shown as "a: b".
 */
package o0;

public final class o_2 {
    public final String a;
    public final Object b;

    public o_2(String key, Object value) {
        this.a = key;
        this.b = value;
    }
}
