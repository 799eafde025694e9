/*
 * Immutable value holding a word's jp text, its kana and its gloss, where equality and hashing use
 * all three fields. Only gloss is checked for null when it is built, so jp and kana arrive as
 * given.
 */
package app.ui;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class WordGloss {
    public final String jp;
    public final String kana;
    public final String gloss;

    public WordGloss(String str, String str1, String str2) {
        Intrinsics.checkNotNullParameter(str2, "gloss");
        this.jp = str;
        this.kana = str1;
        this.gloss = str2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WordGloss)) {
            return false;
        }
        WordGloss other = (WordGloss)object;
        // Fields are compared in the order jp, kana, gloss, and the first mismatch ends the check.
        if (!Intrinsics.areEqual(this.jp, other.jp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kana, other.kana)) {
            return false;
        }
        return Intrinsics.areEqual(this.gloss, other.gloss);
    }

    public final int hashCode() {
        // Combines the three hashes with factor 31 in the same order equals compares them, so
        // equal objects always hash alike.
        int n7 = (Objects.hashCode(this.jp) * 31 + Objects.hashCode(this.kana)) * 31;
        return n7 + this.gloss.hashCode();
    }

    public final String toString() {
        String kana = this.kana;
        return "Under(jp=" + this.jp + ", kana=" + kana + ", gloss=" + this.gloss + ")";
    }
}
