/*
 * A one-argument callback that takes an OtaResult and returns Unit; both kinds run the same code.
 * It writes a boolean to "auto_counted" in the "nmn_player" shared preferences only when the
 * result is an Ok whose JSON has a "counted" key. Any other result, a null JSON or a missing key
 * leaves the stored preference unchanged.
 */
package app.ui;

import android.content.Context;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CountedPrefWriter implements Function1 {
    public final int kind;
    public final BrowserView view;
    public CountedPrefWriter(BrowserView view, int kind) { this.kind = kind; this.view = view; }

    @Override
    public final Object invoke(final Object obj) {
        int kind = this.kind;
        // The argument is cast without a check, so anything other than an OtaResult (or null)
        // throws ClassCastException here.
        OtaResult r = (OtaResult)obj;
        switch (kind) {
            case 0: {
                Context context = view.getContext();
                Boolean counted = null;
                Ok res = r instanceof Ok ? ((Ok)r) : null;
                if (res != null) {
                    JSONObject json = res.json;
                    if (json != null) {
                        // A missing key clears the local json, so nothing is written rather than
                        // writing a default value.
                        if (!json.has("counted")) json = null;
                        if (json != null) {
                            // optBoolean accepts a boolean or the strings "true" and "false"; any
                            // other value falls back to true.
                            counted = json.optBoolean("counted", true);
                        }
                    }
                }
                if (counted != null) {
                    boolean v = counted;

                    // Mode 0 is Context.MODE_PRIVATE, and apply commits the edit to disk
                    // asynchronously.
                    context.getSharedPreferences("nmn_player", 0).edit().putBoolean("auto_counted", v).apply();
                }
                return Unit.INSTANCE;
            }
            // Same steps as kind 0, on the same preference file and key.
            default: {
                Context context = view.getContext();
                Boolean counted = null;
                Ok res = r instanceof Ok ? ((Ok)r) : null;
                if (res != null) {
                    JSONObject json = res.json;
                    if (json != null) {
                        if (!json.has("counted")) json = null;
                        if (json != null) {
                            counted = json.optBoolean("counted", true);
                        }
                    }
                }
                if (counted != null) {
                    boolean v = counted;

                    context.getSharedPreferences("nmn_player", 0).edit().putBoolean("auto_counted", v).apply();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
