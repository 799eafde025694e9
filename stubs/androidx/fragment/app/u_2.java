/*
 * Stand-in for the menu provider that androidx.fragment's FragmentManager adds to its host (u_2): a
 * is that manager.
 */
package androidx.fragment.app;

public final class u_2 {
    public final b0_2 a;

    public u_2(b0_2 manager) {
        this.a = manager;
    }
}
