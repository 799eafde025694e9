/*
 * The successful kind of OtaResult, carrying the parsed JSON body; equality and hashing go through
 * the JSONObject itself.
 */
package app.ui;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Ok extends OtaResult {
    /** The run queue of SerialTask on the current thread, while it drains one. */
    public static final ThreadLocal localQueue = new ThreadLocal();

    public final JSONObject json;

    public Ok(JSONObject json) {
        this.json = json;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ok)) {
            return false;
        }
        return Intrinsics.areEqual(this.json, ((Ok) obj).json);
    }

    public final int hashCode() {
        // json must be non-null here, or hashing throws.
        return this.json.hashCode();
    }

    public final String toString() {
        return "Ok(json=" + this.json + ")";
    }

    /** The reply body under the name LookupPanel reads it by. */
    public final JSONObject getData() {
        return json;
    }
}
