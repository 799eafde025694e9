/*
 * Import state that holds a required message and an again flag; equality and hashing use both
 * fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Состояние: требуется вход. */
public final class NeedLogin extends ImportState {
    public final boolean again;
    public final String message;

    public NeedLogin(String message, boolean again) {
        // Throws if message is null, so message is never null afterwards and hashCode can
        // dereference it.
        Intrinsics.checkNotNullParameter(message, "message");
        this.again = again;
        this.message = message;
    }

    @Override
    public final boolean equals(Object object) {
        boolean z;
        if (this == object) {
            z = true;
        } else {
            z = (object instanceof NeedLogin && this.again == ((NeedLogin) object).again && Intrinsics.areEqual(this.message, ((NeedLogin) object).message)) ? true : false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. That value is multiplied by 31
        // and added to the message hash.
        return this.message.hashCode() + (Boolean.hashCode(this.again) * 31);
    }

    @Override
    public final String toString() {
        return "NeedLogin(again=" + this.again + ", message=" + this.message + ")";
    }

}
