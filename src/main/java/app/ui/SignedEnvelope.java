/*
 * Immutable value holding a key name, a body string and a signature string, with equality, hashing
 * and a readable text form built over all three fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class SignedEnvelope {
    public final String key;
    public final String body;
    public final String signature;

    public SignedEnvelope(String key, String body, String signature) {
        this.key = key;
        this.body = body;
        this.signature = signature;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignedEnvelope)) return false;
        SignedEnvelope that = (SignedEnvelope) o;
        // Fields are compared null-tolerantly in key, body, signature order, and the first
        // mismatch ends the check.
        return Intrinsics.areEqual(key, that.key) && Intrinsics.areEqual(body, that.body)
                && Intrinsics.areEqual(signature, that.signature);
    }

    @Override public final int hashCode() {
        int hash = i_2.c(key.hashCode() * 31, 31, body);
        return signature.hashCode() + hash;
    }

    @Override public final String toString() {
        // The text form labels the type Envelope and the signature field sig rather than using the
        // class and field names.
        return i_2.m(i_2.n("Envelope(key=", key, ", body=", body, ", sig="), signature, ")");
    }
}
