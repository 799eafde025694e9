/*
 * ProviderResult case that wraps one OtaResult and compares, hashes and prints itself by that
 * result.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ServerResult extends ProviderResult {
    public final OtaResult result;

    public ServerResult(OtaResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerResult)) {
            return false;
        }
        ServerResult other = (ServerResult) o;
        if (!Intrinsics.areEqual(result, other.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences result directly, so a null result makes hashCode throw
        // NullPointerException.
        return result.hashCode();
    }

    @Override
    public final String toString() {
        return "Server(result=" + result + ")";
    }
}
