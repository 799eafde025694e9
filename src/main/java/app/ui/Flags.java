/*
 * The main screen's store of stored flags. ActivityTask (kind 1) refreshes the shell state only
 * when this store holds at least one flag; active is the in-memory switch read alongside it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class Flags {
    public static volatile boolean active;

    private Flags() {
    }

    public static SharedPreferences load(Context context) {
        return context.getSharedPreferences("nmn_flags", 0);
    }
}
