/*
 * Activity-result contract of the app that picks a piece of content: the input is a MIME type such
 * as "image/*", the intent is a GET_CONTENT for openable content of that type, and the result is
 * the chosen Uri, or null when the picker was cancelled. kind tells the merged contracts apart; the
 * OCR screen uses kind 1.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

public final class PickContentContract extends ActivityResultContract<String, Uri> {
    public final int kind;

    public PickContentContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getData();
    }
}
