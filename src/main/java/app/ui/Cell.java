/*
 * Immutable record of one update slot: version, minimum shell and browser versions, key id,
 * SHA-256 string, size, signature and lazy list, all compared field by field. AssetReader only
 * tests whether a Cell is present, to tag its log lines as the ota source.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.util.List;

/** Ячейка обновления: версия, границы совместимости, ключ, хеш, размер и подпись. */
public final class Cell {
    @NonNull public final String slot;
    @NonNull public final String webVersion;
    public final int minShell, minChrome;
    @NonNull public final String keyId, sha256, signature;
    public final long size;
    /**
     * Typed as Object while the constructor accepts only a List, so equality and hashing defer to
     * the List contract.
     */
    @NonNull public final Object lazy;

    /**
     * Size sits between sha256 and signature in the parameter list, so call sites must follow this
     * order, not the field order.
     */
    public Cell(@NonNull String slot, @NonNull String webVersion, int minShell, int minChrome,
                @NonNull String keyId, @NonNull String sha256, long size,
                @NonNull String signature, @NonNull List lazy) {
        this.slot = slot;
        this.webVersion = webVersion;
        this.minShell = minShell;
        this.minChrome = minChrome;
        this.keyId = keyId;
        this.sha256 = sha256;
        this.size = size;
        this.signature = signature;
        this.lazy = lazy;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cell)) return false;
        Cell that = (Cell) o;
        if (!this.slot.equals(that.slot)) return false;
        if (!this.webVersion.equals(that.webVersion)) return false;
        if (this.minShell != that.minShell) return false;
        if (this.minChrome != that.minChrome) return false;
        if (!this.keyId.equals(that.keyId)) return false;
        if (!this.sha256.equals(that.sha256)) return false;
        if (this.size != that.size) return false;
        if (!this.signature.equals(that.signature)) return false;
        if (!this.lazy.equals(that.lazy)) return false;
        return true;
    }
    /**
     * Folds every field in declaration order with multiplier 31. The fields are the same ones
     * compared in equals, so equal cells hash alike.
     */
    @Override public int hashCode() {
        int h = this.slot.hashCode();
        h = h * 31 + this.webVersion.hashCode();
        h = h * 31 + this.minShell;
        h = h * 31 + this.minChrome;
        h = h * 31 + this.keyId.hashCode();
        h = h * 31 + this.sha256.hashCode();
        // Long.hashCode folds the 64-bit size into 32 bits by XOR-ing its upper and lower halves.
        h = h * 31 + Long.hashCode(this.size);
        h = h * 31 + this.signature.hashCode();
        h = h * 31 + this.lazy.hashCode();
        return h;
    }
    @Override public String toString() {
        // The signature is printed under the short label "sig".
        return "Cell(" + "slot=" + this.slot + ", webVersion=" + this.webVersion + ", minShell=" + this.minShell + ", minChrome=" + this.minChrome + ", keyId=" + this.keyId + ", sha256=" + this.sha256 + ", size=" + this.size + ", sig=" + this.signature + ", lazy=" + this.lazy + ")";
    }
}
