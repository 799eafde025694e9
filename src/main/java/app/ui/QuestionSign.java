/*
 * Immutable pair of a question and its signature, compared and hashed by both strings.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Шаг: вопрос и подпись к нему. */
public final class QuestionSign {
    public final String question;
    public final String signature;

    public QuestionSign(String question, String signature) {
        this.question = question;
        this.signature = signature;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuestionSign)) return false;
        QuestionSign other2 = (QuestionSign) other;
        if (!Intrinsics.areEqual(this.question, other2.question)) return false;
        if (!Intrinsics.areEqual(this.signature, other2.signature)) return false;
        return true;
    }

    @Override public final int hashCode() {
        // The hash is 31 times the question hash plus the signature hash, which matches equals on
        // both fields; for example, question "a" (97) and signature "b" (98) give 97 * 31 + 98 =
        // 3105.
        return this.signature.hashCode() + (this.question.hashCode() * 31);
    }

    @Override public final String toString() {
        return "Шаг(вопрос=" + this.question + ", подпись=" + this.signature + ")";
    }
}
