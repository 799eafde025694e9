/*
 * Handles the save button of a name dialog: it reads the name and, if that field is visible, the
 * reading, then normalizes and validates them and builds a JSON entry. Invalid input ends with a
 * short toast. Valid input triggers a refresh of NameCache and an asynchronous ApiClient request
 * whose result goes through a CallbackDispatcher to an ActionHandler2. Any throwable from this
 * chain is rethrown unchanged.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import fun.garvevia.app.R;

import app.util.CharRules;

import kotlin.jvm.internal.Intrinsics;

import java.text.Normalizer;
import java.util.concurrent.ExecutorService;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class NameSaveListener implements DialogInterface.OnClickListener {
    public final EditText readingInput;
    public final EditText nameInput;
    public final Activity activity;
    public final Context context;

    public NameSaveListener(EditText editText, EditText editText2, Activity activity, Context context) {
        this.readingInput = editText;
        this.nameInput = editText2;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n7) {
        try {
            // Visibility 0 is VISIBLE; a hidden reading field counts as an empty reading, so stale
            // text in it is ignored.
            String string = this.readingInput.getVisibility() == 0 ? this.readingInput.getText().toString() : "";
            NameCache nameCache = NameCache.INSTANCE;
            String string2 = this.nameInput.getText().toString();
            Intrinsics.checkNotNullParameter((Object)string2, "name");
            Intrinsics.checkNotNullParameter((Object)string, "reading");
            // NFKC folds compatibility forms before validation, for example full-width "ＡＢ"
            // becomes "AB", so equivalent spellings are stored alike.
            String string3 = Normalizer.normalize((CharSequence)string2, Normalizer.Form.NFKC);
            Intrinsics.checkNotNullExpressionValue((Object)string3, "normalize(...)");
            String name = StringsKt.trim(string3).toString();
            String reading = StringsKt.trim(string).toString();
            JSONObject jSONObject = null;
            // A name has 1..40 code points and no forbidden characters; a reading at most 60 chars
            if (name.length() != 0 && name.codePointCount(0, name.length()) <= 40) {
                boolean allowed = true;
                for (int i = 0; i < name.length(); i++) {
                    if (CharRules.isForbidden(name.charAt(i))) {
                        allowed = false;
                        break;
                    }
                }
                if (allowed && reading.length() <= 60) {
                    jSONObject = new JSONObject().put("name", (Object)name).put("scope", (Object)"all");
                    // The reading is attached only when it is non-empty and the name contains
                    // kana; otherwise the entry carries just name and scope "all".
                    if (reading.length() > 0 && NameCache.containsKana(name)) {
                        jSONObject.put("reading", (Object)reading);
                    }
                }
            }
            Context activityContext = this.activity;
            Context context = this.context;
            // A null object means some check failed; the message comes from the activity's strings
            // and is shown as a short toast (length 0).
            if (jSONObject == null) {
                String message = activityContext.getString(R.string.names_bad);
                Intrinsics.checkNotNullExpressionValue((Object)message, "getString(...)");
                Toast.makeText(context, (CharSequence)message, (int)0).show();
                return;
            }
            NameCache nameCache2 = NameCache.INSTANCE;
            Intrinsics.checkNotNull((Object)context);
            ActionHandler2 handler = new ActionHandler2(activityContext, jSONObject, context, 4);
            Context appContext = context.getApplicationContext();
            Intrinsics.checkNotNull((Object)appContext);
            NameCache.refreshNames(appContext, 600000L);
            ExecutorService executor = ApiClient.executor;
            // The request runs on ApiClient's executor; its result goes through the
            // CallbackDispatcher to the handler built above.
            ApiClient.runAsync(new ApiRequest(appContext, jSONObject, 1), new CallbackDispatcher(appContext, 18, handler));
        } catch (Throwable throwable) {
            // onClick can't declare checked exceptions, so any throwable is passed on unchanged
            // instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
