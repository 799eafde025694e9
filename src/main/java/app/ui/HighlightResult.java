/*
 * Outcome of DictionaryLookup.buildResult for the words of one OCR page: the words with their
 * statuses filled in, how many server packets ran (packets) and how many windows they asked for
 * (windows), whether every name was resolved (complete), whether the minute's budget budgetSpent the
 * lookup (budgetSpent), how many words the offline dictionary gave (offline), and whether the
 * server or the offline dictionary fell short (serverFailed, offlineIncomplete).
 */
package app.ui;

import java.util.ArrayList;
import java.util.Objects;

public final class HighlightResult {
    public final ArrayList words;
    public final int packets;
    public final int windows;
    public final boolean complete;
    public final boolean budgetSpent;
    public final int offline;
    public final boolean serverFailed;
    public final boolean offlineIncomplete;

    public HighlightResult(ArrayList words, int packets, int windows, boolean complete, boolean budgetSpent, int offline, boolean serverFailed, boolean offlineIncomplete) {
        this.words = words;
        this.packets = packets;
        this.windows = windows;
        this.complete = complete;
        this.budgetSpent = budgetSpent;
        this.offline = offline;
        this.serverFailed = serverFailed;
        this.offlineIncomplete = offlineIncomplete;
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
        return Objects.equals(words, result.words) && packets == result.packets && windows == result.windows
                && complete == result.complete && budgetSpent == result.budgetSpent && offline == result.offline
                && serverFailed == result.serverFailed && offlineIncomplete == result.offlineIncomplete;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(words, packets, windows, complete, budgetSpent, offline, serverFailed, offlineIncomplete);
    }

    @Override
    public final String toString() {
        return "HighlightResult(words=" + words + ", packets=" + packets + ", windows=" + windows + ", complete=" + complete
                + ", budgetSpent=" + budgetSpent + ", offline=" + offline + ", serverFailed=" + serverFailed + ", offlineIncomplete=" + offlineIncomplete + ")";
    }
}
