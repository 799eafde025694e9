/*
 * Thrown where a when-branch over a closed set of values finds none that matches: every caller
 * throws it after its last expected case, so reaching it means a value the code was not written for.
 */
package androidx.fragment.app;

public final class m_2 extends RuntimeException {
    public m_2() {
        super();
    }
}
