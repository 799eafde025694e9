/*
 * Immutable failure result carrying a message, a status and a retry delay in seconds. Equality,
 * hashing and text output all cover exactly these three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OtaFailure extends OtaResult {
    public final String message;
    public final int retryAfterSec;
    public final int status;

    public OtaFailure(int status, int i, String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
        this.status = status;
        this.retryAfterSec = i;
    }

    /**
     * retryAfterSec is always 0 here, and the third int is not read. Bit 2 of mask forces status
     * to 0, so (503, 2, x, "m") yields status 0, while (503, 0, x, "m") keeps 503.
     */
    public OtaFailure(int status, int mask, int ignored, String str) {
        this((mask & 2) != 0 ? 0 : status, 0, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtaFailure)) {
            return false;
        }
        OtaFailure otaFailure = (OtaFailure) obj;
        if (!Intrinsics.areEqual(this.message, otaFailure.message)) {
            return false;
        }
        if (this.status != otaFailure.status) {
            return false;
        }
        return this.retryAfterSec == otaFailure.retryAfterSec;
    }

    @Override
    public final int hashCode() {
        // Draws on the same three fields that equals compares: message, status and retryAfterSec.
        return Integer.hashCode(this.retryAfterSec) + androidx.media3.decoder.ffmpeg.i_2.z(this.status, this.message.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The output looks like Fail(message=m, status=503, retryAfterSec=0).
        StringBuilder sb = new StringBuilder("Fail(message=");
        sb.append(this.message);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", retryAfterSec=");
        sb.append(this.retryAfterSec);
        sb.append(")");
        return sb.toString();
    }

    /** The HTTP status under the name LookupPanel reads it by; 0 when the request never got a reply. */
    public final int getCode() {
        return status;
    }
}
