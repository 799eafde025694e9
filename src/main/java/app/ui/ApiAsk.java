/*
 * An immutable value that pairs an int rid with a path string, as one kind of BatchResult;
 * equality, hashing and toString all use both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ApiAsk extends BatchResult {

    public final int rid;
    public final String path;

    public ApiAsk(int rid, String path) {
        this.rid = rid;
        this.path = path;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiAsk)) {
            return false;
        }
        ApiAsk apiAsk = (ApiAsk) obj;
        if (this.rid != apiAsk.rid) {
            return false;
        }
        return Intrinsics.areEqual(this.path, apiAsk.path);
    }

    public final int hashCode() {
        // Hashes as rid times 31 plus the path's hash, so path must be non-null here; for example,
        // rid 2 contributes 62.
        return this.path.hashCode() + (Integer.hashCode(this.rid) * 31);
    }

    public final String toString() {
        return "ApiAsk(rid=" + this.rid + ", path=" + this.path + ")";
    }
}
