/*
 * The signed-in session: the account token from the app's secret preferences, or null when no one
 * is signed in.
 */
package app.ui;

import android.content.Context;
import app.bridge.AppController;

public final class Accounts {
    private Accounts() {
    }

    public static String session(Context context) {
        String token = new AppController(context, 26).getToken();
        return token.isEmpty() ? null : token;
    }
}
