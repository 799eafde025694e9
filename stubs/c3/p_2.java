/*
 * Stand-in for androidx.webkit's holder of the boundary-to-platform converter (p_2). Without the
 * support library's provider channel there is no converter: a carries none, and callers reach it
 * only after a feature check that reports the platform path.
 */
package c3;

public final class p_2 {
    public static final k_2 a = new k_2(0);

    private p_2() {
    }
}
