/*
 * Stand-in for androidx.lifecycle's LifecycleOwner under the shrinker's name r_2: the owner hands out
 * its registry.
 */
package androidx.lifecycle;

public interface r_2 {
    t_2 l();
}
