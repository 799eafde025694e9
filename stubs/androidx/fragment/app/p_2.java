/*
 * Stand-in for androidx.fragment's FragmentHostCallback under the shrinker's name p_2: i is the
 * host's fragment manager, f() the fragment it hosts for.
 */
package androidx.fragment.app;

public class p_2 {
    public final b0_2 i = new b0_2();
    private final n_2 fragment = new n_2();

    public n_2 f() {
        return fragment;
    }
}
