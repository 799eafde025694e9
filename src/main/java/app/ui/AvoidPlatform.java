/*
 * Wraps a single required MIME type string; two instances are equal exactly when their mime
 * strings are equal, and the hash is the string's hash.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class AvoidPlatform {
    public final String mime;

    public AvoidPlatform(String mime) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.mime = mime;
    }

    @Override
    public String toString() {
        return i_2.B("AvoidPlatform(mime=", this.mime, ")");
    }

    @Override
    public int hashCode() {
        return this.mime.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvoidPlatform)) {
            return false;
        }
        return Intrinsics.areEqual(this.mime, ((AvoidPlatform) o).mime);
    }
}
