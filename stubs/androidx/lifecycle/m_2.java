/*
 * Stand-in for androidx.lifecycle's Lifecycle.State under the shrinker's name m_2 (lifecycle-runtime
 * is not on Maven Central). The states keep the order of Lifecycle.State, so both compare by ordinal.
 */
package androidx.lifecycle;

public enum m_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    /** True when this state is at or past the given one. */
    public final boolean a(m_2 state) {
        return compareTo(state) >= 0;
    }

    /** Same test against the lifecycle-common state of the same name. */
    public final boolean isAtLeast(Lifecycle.State state) {
        return ordinal() >= state.ordinal();
    }

    static m_2 of(Lifecycle.State state) {
        return values()[state.ordinal()];
    }

    final Lifecycle.State toState() {
        return Lifecycle.State.values()[ordinal()];
    }
}
