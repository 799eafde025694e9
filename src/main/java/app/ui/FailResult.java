/*
 * An immutable failure value carrying a message, a CallState and two flags, with equality,
 * hashing and text built from all four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FailResult extends AppUtilsKt {

    public final String message;
    public final CallState why;
    public final boolean asManga;
    public final boolean scan;

    /**
     * message and why must be non-null, or the checks throw.
     */
    public FailResult(String message, CallState why, boolean asManga, boolean scan) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(why, "why");
        this.message = message;
        this.why = why;
        this.asManga = asManga;
        this.scan = scan;
    }

    public FailResult(String message, CallState why, int mask) {
        // Bit 2 of mask replaces why with CallState.OTHER, so mask 2 or 3 yields OTHER and mask 0
        // keeps the given kind. Both flags are always false on this path.
        this(message, (mask & 2) != 0 ? CallState.OTHER : why, false, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailResult)) {
            return false;
        }
        FailResult fail = (FailResult) o;
        if (!Intrinsics.areEqual(this.message, fail.message)) {
            return false;
        }
        if (this.why != fail.why) {
            return false;
        }
        if (this.asManga != fail.asManga) {
            return false;
        }
        return this.scan == fail.scan;
    }

    @Override
    public final int hashCode() {
        // The hash draws on the same four fields that equals compares.
        return androidx.media3.decoder.ffmpeg.i_2.d(
                (this.why.hashCode() + (this.message.hashCode() * 31)) * 31,
                31,
                this.asManga) + Boolean.hashCode(this.scan);
    }

    @Override
    public final String toString() {
        return "Fail(message=" + this.message + ", why=" + this.why
                + ", asManga=" + this.asManga + ", scan=" + this.scan + ")";
    }
}
