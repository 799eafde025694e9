/*
 * Handles the system's Integer answer to a lens tile offer. It logs the code, records the offer in
 * preferences according to that code, and always runs callback at the end.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;

import app.bridge.AppController;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LensTileOfferCallback implements Consumer {
    public final AppController settings;
    public final Function0 callback;

    public LensTileOfferCallback(AppController settings, Function0 callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        AppController settings = this.settings;
        SharedPreferences prefs = (SharedPreferences) settings.primary;
        Integer num = (Integer) obj;
        Log.i("NmnLens", "плитка: ответ системы " + num);
        // Codes 1 and 2 mark the tile as added and set lens_tile_offered. Other codes from 0 to
        // 999 only go to i_2.u with lens_tile_offered and true, while negative codes or codes of
        // 1000 and above leave preferences untouched, so -1 changes nothing.
        if ((num == null || num.intValue() != 2) && (num == null || num.intValue() != 1)) {
            Intrinsics.checkNotNull(num);

            boolean z = true;
            if (num.intValue() < 0 || num.intValue() >= 1000) {
                z = false;
            }
            if (z) {
                androidx.media3.decoder.ffmpeg.i_2.u(prefs, "lens_tile_offered", true);
            }
        } else {
            settings.setLensTileAdded(true);
            prefs.edit().putBoolean("lens_tile_offered", true).apply();
        }
        callback.invoke();
    }
}
