/*
 * Value holder for a sync snapshot: two nullable strings, store and push, and a clearPending flag,
 * with equality and hashing over all three.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Снимок состояния синхронизации.
 */
public final class SyncState {

    public final String store;
    public final String push;
    public final boolean clearPending;

    public SyncState(String store, String push, boolean clearPending) {
        this.store = store;
        this.push = push;
        this.clearPending = clearPending;
    }

    /** The deck to store locally, or null. */
    public final String getLocalDeck() {
        return store;
    }

    /** The deck to send to the page, or null. */
    public final String getWebDeck() {
        return push;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SyncState) {
                SyncState other = (SyncState) o;
                // Two snapshots are equal only when both strings and the flag agree; the identity
                // check above skips these comparisons when both are the same object.
                if (Intrinsics.areEqual(store, other.store) && Intrinsics.areEqual(push, other.push) && clearPending == other.clearPending) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null strings add 0, so a snapshot with both strings null still hashes without error.
        int result = (store == null ? 0 : store.hashCode()) * 31;
        result = (result + (push != null ? push.hashCode() : 0)) * 31;
        return Boolean.hashCode(clearPending) + result;
    }

    @Override
    public final String toString() {
        return i_2.n("Sync(store=", store, ", push=", push, ", clearPending=").append(clearPending)
                .append(")").toString();
    }
}
