/*
 * ReplyUtils subtype that carries one androidx.activity.n_2 answer. equals and hashCode delegate
 * to the answer, so two OkResult objects match exactly when their answers are equal.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OkResult extends ReplyUtils {
    public final androidx.activity.n_2 answer;

    public OkResult(androidx.activity.n_2 answer) {
        this.answer = answer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OkResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.answer, ((OkResult) obj).answer);
    }

    @Override
    public final int hashCode() {
        return this.answer.hashCode();
    }

    @Override
    public final String toString() {
        return "Ok(answer=" + this.answer + ")";
    }
}
