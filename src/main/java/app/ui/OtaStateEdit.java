/*
 * An edit of the stored web-update state, applied under WebOta's lock. Kind 5 switches the update
 * channel to value.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class OtaStateEdit implements Function1 {
    public final int kind;
    public final String value;

    public OtaStateEdit(int kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object state) {
        OtaState s = (OtaState) state;
        switch (this.kind) {
            case 5:
                if (s.channel.equals(this.value)) {
                    return s;
                }
                // Mask 0x3FFFFFF & ~16384 keeps every field but the channel.
                return OtaState.copy(s, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, this.value,
                        null, null, 0L, null, null, 0L, null, null, null, false, 67092479);
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
