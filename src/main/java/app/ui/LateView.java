/*
 * Batch result pairing an integer id with a JSON view, equal when the ids match and the views
 * compare equal.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LateView extends BatchResult {
    public final int id;
    public final JSONObject view;

    public LateView(int id, JSONObject view) {
        this.id = id;
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof LateView) {
            LateView lateView = (LateView) other;
            if (this.id == lateView.id) {
                return Intrinsics.areEqual(this.view, lateView.view);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        // A null view hashes as 0, consistent with equals treating two null views as equal. Id 3
        // with a null view gives 93.
        return (result * 31) + (this.view == null ? 0 : this.view.hashCode());
    }

    @Override
    public String toString() {
        return "Late(id=" + this.id + ", view=" + this.view + ")";
    }
}
