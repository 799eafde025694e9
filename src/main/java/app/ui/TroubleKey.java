/*
 * A value key wrapping a DictionaryStatus, compared by that status alone.
 */
package app.ui;

public final class TroubleKey extends ReplyUtils {
    public final DictionaryStatus kind;

    public TroubleKey(DictionaryStatus dictionaryStatus) {
        kind = dictionaryStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two keys are equal exactly when their kinds are the same enum constant, and hashCode
        // uses the kind's hash, so equal keys share a hash.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TroubleKey)) {
            return false;
        }
        TroubleKey troubleKey = (TroubleKey) obj;
        return kind == troubleKey.kind;
    }

    @Override
    public final int hashCode() {
        return kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Trouble(kind=" + kind + ")";
    }
}
