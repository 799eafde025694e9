/*
 * Holds an HTTP status together with an optional JSON body, as a value type with field-wise
 * equality and text form.
 */
package app.ui;

import org.json.JSONObject;

import java.util.Objects;

public final class RawResponse {
    public final int status;
    public final JSONObject json;

    public RawResponse(int status, JSONObject json) {
        this.status = status;
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RawResponse)) {
            return false;
        }
        RawResponse raw = (RawResponse) obj;
        if (this.status != raw.status) {
            return false;
        }
        // Objects.equals takes two null bodies as equal.
        if (!Objects.equals(this.json, raw.json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31 times the status plus the body's hash, with a null body counting as 0; status 200
        // with no body gives 6200.
        int result = Integer.hashCode(this.status) * 31;
        JSONObject json2 = this.json;
        return result + (json2 == null ? 0 : json2.hashCode());
    }

    @Override
    public final String toString() {
        return "Raw(status=" + this.status + ", json=" + this.json + ")";
    }
}
