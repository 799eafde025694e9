/*
 * Stand-in for a class the shrinker merged into androidx.webkit's internals (k_2): constructed with
 * a kind, it carries one object f_2, such as the boundary converter of c3.p_2 or a document-start
 * script handle.
 */
package c3;

public class k_2 {
    public Object f_2;

    public k_2(int kind) {
    }
}
