/*
 * Stand-in for androidx.recyclerview's RecyclerView.OnScrollListener under the shrinker's name f0_2:
 * a hears scroll-state changes (0 idle, 1 dragged, 2 settling), b hears that the list scrolled.
 */
package v2;

public abstract class f0_2 {
    public void a(t0_2 recyclerView, int newState) {
    }

    public void b(t0_2 recyclerView) {
    }
}
