/*
 * Stand-in for androidx.lifecycle's ProcessLifecycleOwner under the shrinker's name b0_2: the
 * started and resumed counters (f, g), the pause/stop-sent flags (h, i) and the registry k that the
 * delayed-pause runnable reads.
 */
package androidx.lifecycle;

public final class b0_2 implements LifecycleOwner {
    public int f;
    public int g;
    public boolean h = true;
    public boolean i = true;
    public final t_2 k = new t_2(this);

    @Override
    public Lifecycle getLifecycle() {
        return k;
    }
}
