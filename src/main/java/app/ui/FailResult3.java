/*
 * Value for a failed outcome that holds a non-null message. Equality and hash use only the
 * message, so two failures with the same text are equal.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

/** Failure result carrying a message. */
public final class FailResult3 extends AppUtilsKt {
    public final String message;
    public FailResult3(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override public boolean equals(Object o) { return this == o || (o instanceof FailResult3 && Intrinsics.areEqual(this.message, ((FailResult3) o).message)); }
    @Override public int hashCode() { return this.message.hashCode(); }
    @Override public String toString() { return i_2.B("Fail(message=", this.message, ")"); }
}
