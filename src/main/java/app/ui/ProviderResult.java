/*
 * Base of what a subtitle provider answered (ServerResult wraps the API result), and the browser's
 * way of handing a page to another app.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import fun.garvevia.app.R;

public abstract class ProviderResult {
    public ProviderResult() {
    }

    /** Offers url to the other apps that can open it; a blank url does nothing. */
    public static void openExternal(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = Intent.createChooser(view, null);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.la_ne_nashel_brauzer_chtoby_otkryt_ssylku), Toast.LENGTH_SHORT).show();
        }
    }
}
