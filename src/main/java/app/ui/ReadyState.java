/*
 * A BatchResult carrying mode, have and hidden strings, which are compared, hashed and printed by
 * value.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

/** Состояние готовности: режим, имеющееся и скрытое. */
public final class ReadyState extends BatchResult {
    public final String mode;
    public final String have;
    public final String hidden;

    public ReadyState(String str, String str2, String str3) {
        // Only have is checked at construction; mode and hidden are stored as given.
        Intrinsics.checkNotNullParameter(str2, "have");
        this.mode = str;
        this.have = str2;
        this.hidden = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        // Equality needs all three fields to match, and hashCode draws on the same three, so equal
        // states hash alike.
        return Intrinsics.areEqual(this.mode, readyState.mode) && Intrinsics.areEqual(this.have, readyState.have) && Intrinsics.areEqual(this.hidden, readyState.hidden);
    }

    public final int hashCode() {
        return (this.hidden == null ? 0 : this.hidden.hashCode()) + i_2.c((this.mode == null ? 0 : this.mode.hashCode()) * 31, 31, this.have);
    }

    public final String toString() {
        // The output reads Ready(mode=..., have=..., hidden=...).
        StringBuilder sb = i_2.n("Ready(mode=", this.mode, ", have=", this.have, ", hidden=");
        return i_2.m(sb, this.hidden, ")");
    }
}
