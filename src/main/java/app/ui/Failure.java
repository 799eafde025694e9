/*
 * Failed import state carrying a required message and a retry flag, compared and hashed by both.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Failure extends ImportState {
    public final String message;
    public final boolean retry;

    public Failure(String message, boolean retry) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.retry = retry;
    }

    @Override
    public String toString() {
        // toString labels the value "Fail" rather than using the class name.
        return "Fail(message=" + this.message + ", retry=" + this.retry + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the message's hash times 31 plus the retry flag's hash.
        return Boolean.hashCode(this.retry) + (this.message.hashCode() * 31);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failure)) {
            return false;
        }
        Failure fail = (Failure) o;
        return Intrinsics.areEqual(this.message, fail.message) && this.retry == fail.retry;
    }
}
