/*
 * Stand-in for androidx.activity's ActivityResult (also reached under the shrinker's name a_2): the
 * result code f and data intent g that a started activity returned.
 */
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int f;
    public final Intent g;

    public ActivityResult(int resultCode, Intent data) {
        this.f = resultCode;
        this.g = data;
    }

    public int getResultCode() {
        return f;
    }

    public Intent getData() {
        return g;
    }
}
