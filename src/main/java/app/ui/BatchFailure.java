/*
 * Failed outcome of a batch, holding its id with an error code and message, compared by value.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class BatchFailure extends BatchResult {
    public final int batchId;
    public final String errorCode;
    public final String errorMessage;

    public BatchFailure(int batchId, String errorCode, String errorMessage) {
        this.batchId = batchId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchFailure)) {
            return false;
        }
        BatchFailure batchFailure = (BatchFailure) obj;
        // Equality needs all three fields to match, and hashCode mixes the same three, so equal
        // failures hash alike.
        if (this.batchId != batchFailure.batchId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, batchFailure.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, batchFailure.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.errorMessage.hashCode() + i_2.c(Integer.hashCode(this.batchId) * 31, 31, this.errorCode);
    }

    @Override
    public final String toString() {
        // The text is labelled BatchFail and lists id, code and message.
        return i_2.m(new StringBuilder("BatchFail(id=").append(this.batchId).append(", code=").append(this.errorCode).append(", message="), this.errorMessage, ")");
    }
}
