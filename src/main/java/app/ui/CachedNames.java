/*
 * The names list kept in memory: the hash of the owner's token, when it was last refreshed (in
 * elapsed-realtime ms, 0 for never) and the list with its revision.
 */
package app.ui;

public final class CachedNames {
    public final int ownerHash;
    public final long refreshedAt;
    public final RevisionState names;

    public CachedNames(int ownerHash, long refreshedAt, RevisionState names) {
        this.ownerHash = ownerHash;
        this.refreshedAt = refreshedAt;
        this.names = names;
    }
}
