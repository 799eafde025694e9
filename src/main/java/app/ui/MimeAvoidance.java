/*
 * Value type for one MIME type, compared and hashed by its string.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

/** An avoid-software entry for one MIME type. */
public final class MimeAvoidance {
    public final String mime;

    /**
     * mime is null-checked up front, and hashCode relies on that.
     */
    public MimeAvoidance(String mime) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.mime = mime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MimeAvoidance) && Intrinsics.areEqual(this.mime, ((MimeAvoidance) obj).mime);
    }

    @Override
    public final int hashCode() {
        return this.mime.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as AvoidSoftware(mime=...) by wrapping the string in that prefix and suffix.
        return i_2.B("AvoidSoftware(mime=", this.mime, ")");
    }
}
