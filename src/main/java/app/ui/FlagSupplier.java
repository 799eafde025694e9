/*
 * Lets a ConnectionHandle's cancelled field be read later through the Action interface.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/** Returns the handle's cancelled flag. */
public final class FlagSupplier implements Function0 {
    public final int kind;
    public final ConnectionHandle source;
    public FlagSupplier(ConnectionHandle handle, int kind) {
        this.kind = kind;
        this.source = handle;
    }

    @Override
    public final Object invoke() {
        // kind does not change the result, and the field is read at call time rather than
        // captured.
        switch (kind) {
            case 0: return source.cancelled;
            default: return source.cancelled;
        }
    }

}
