/*
 * Activity-result contract for picking one piece of content; the input is a MIME type such as
 * "image/*", the output the picked Uri, or null when the user backs out. kind 1 goes through
 * ACTION_GET_CONTENT (any app that serves content, gallery included); kind 2 through
 * ACTION_OPEN_DOCUMENT (the system file picker, with a grant that can be kept).
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

public final class PickContentContract extends ActivityResultContract<String, Uri> {
    public static final int GET_CONTENT = 1;
    public static final int OPEN_DOCUMENT = 2;

    public final int kind;

    public PickContentContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, String mimeType) {
        String type = mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType;
        Intent intent = new Intent(this.kind == OPEN_DOCUMENT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getData();
    }
}
