/*
 * Serves as a one-argument function from one OtaState to the next, carrying the enabled flag given
 * at construction into active states.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class PlayerStateUpdater implements Function1<OtaState, OtaState> {

    public final boolean enabled;

    public PlayerStateUpdater(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final OtaState invoke(OtaState state) {
        if (state.trial) {
            // Copies the state with only the sixth property replaced.
            return OtaState.copy(state, null, null, null, false, 0, this.enabled, null, null, null, null, null, null, 0L, null, null, null,
                    0L, null, null, 0L, null, null, null, false, 67108831);
        }
        // Inactive states come back as the same object, so the flag only ever reaches active ones.
        return state;
    }
}
