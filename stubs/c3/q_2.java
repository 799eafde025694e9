/*
 * Stand-in for androidx.webkit's holder of the WebView provider factory (q_2).
 */
package c3;

public final class q_2 {
    public static final r_2 a = new r_2();

    private q_2() {
    }
}
