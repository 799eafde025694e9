/*
 * Stand-in for androidx.lifecycle's Lifecycle.Event under the shrinker's name l_2 (lifecycle-runtime
 * is not on Maven Central). Each constant maps to the lifecycle-common event of the same name.
 */
package androidx.lifecycle;

public enum l_2 {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    final Lifecycle.Event toEvent() {
        return Lifecycle.Event.valueOf(name());
    }
}
