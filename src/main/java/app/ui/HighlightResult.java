/*
 * Outcome of DictionaryLookup.buildResult for the words of one OCR page: the words with their
 * statuses filled in, how many follow-up rounds ran (hitCount) and how many words they asked for
 * (wordCount), whether every name was resolved (complete), whether the rate limit stopped the
 * lookup (stopped), how many words were fetched, and whether the follow-up or the first request
 * failed (secondaryFailed, partial).
 */
package app.ui;

import java.util.List;
import java.util.Objects;

public final class HighlightResult {
    public final List words;
    public final int hitCount;
    public final int wordCount;
    public final boolean complete;
    public final boolean stopped;
    public final int fetched;
    public final boolean secondaryFailed;
    public final boolean partial;

    public HighlightResult(List words, int hitCount, int wordCount, boolean complete, boolean stopped, int fetched, boolean secondaryFailed, boolean partial) {
        this.words = words;
        this.hitCount = hitCount;
        this.wordCount = wordCount;
        this.complete = complete;
        this.stopped = stopped;
        this.fetched = fetched;
        this.secondaryFailed = secondaryFailed;
        this.partial = partial;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HighlightResult)) {
            return false;
        }
        HighlightResult result = (HighlightResult) other;
        return Objects.equals(words, result.words) && hitCount == result.hitCount && wordCount == result.wordCount
                && complete == result.complete && stopped == result.stopped && fetched == result.fetched
                && secondaryFailed == result.secondaryFailed && partial == result.partial;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(words, hitCount, wordCount, complete, stopped, fetched, secondaryFailed, partial);
    }

    @Override
    public final String toString() {
        return "HighlightResult(words=" + words + ", hitCount=" + hitCount + ", wordCount=" + wordCount + ", complete=" + complete
                + ", stopped=" + stopped + ", fetched=" + fetched + ", secondaryFailed=" + secondaryFailed + ", partial=" + partial + ")";
    }
}
