/*
 * Failure result of a batch operation carrying an id, code, HTTP-style status, message, mode and a
 * required have string. Equality compares all six fields, and the hash combines them in
 * declaration order.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class FailResult2 extends BatchResult {
    public final int id;
    public final String code;
    public final int status;
    public final String message;
    public final String mode;
    public final String have;

    public FailResult2(int id, String code, int status, String message, String mode, String have) {
        super();
        // have must not be null. The other strings may be null.
        Intrinsics.checkNotNullParameter(have, "have");
        this.id = id;
        this.code = code;
        this.status = status;
        this.message = message;
        this.mode = mode;
        this.have = have;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FailResult2)) {
            return false;
        }
        FailResult2 failResult2 = (FailResult2) object;
        if (this.id != failResult2.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, failResult2.code)) {
            return false;
        }
        if (this.status != failResult2.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, failResult2.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mode, failResult2.mode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.have, failResult2.have)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = i_2.c(Integer.hashCode(this.id) * 31, 31, this.code);
        int hash2 = i_2.c(i_2.c(i_2.z(this.status, hash, 31), 31, this.message), 31, this.mode);
        // have.hashCode is called directly, which relies on the constructor check above.
        return this.have.hashCode() + hash2;
    }

    @Override
    public final String toString() {
        // Text starts with "Fail(" and lists the fields in constructor order.
        return "Fail(id=" + this.id + ", code=" + this.code + ", status=" + this.status + ", message=" + this.message + ", mode=" + this.mode + ", have=" + this.have + ")";
    }
}
