/*
 * Answers a WebView file-chooser request for MainActivity by storing the page's callback and
 * launching the system picker intent built from the request's parameters.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileChooserCallback extends FunctionReferenceImpl implements Function2 {
    public FileChooserCallback(int n, Object obj, Class cls, String str, String str2, int i, int i2) {
        super(n, obj, cls, str, str2, i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ValueCallback valueCallback = (ValueCallback) obj;
        WebChromeClient.FileChooserParams fileChooserParams = (WebChromeClient.FileChooserParams) obj2;
        Intrinsics.checkNotNullParameter(valueCallback, "p0");
        Intrinsics.checkNotNullParameter(fileChooserParams, "p1");
        MainActivity mainActivity = (MainActivity) this.receiver;
        ValueCallback valueCallback2 = mainActivity.fileChooserCallback;
        // Only one pending callback is kept, so an older one is answered with null first; that
        // ends the earlier request as cancelled instead of leaving it open.
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        try {
            mainActivity.fileChooserLauncher.launch(fileChooserParams.createIntent());
            return Boolean.TRUE;
        } catch (ActivityNotFoundException unused) {
            // With no picker available, the stored callback is dropped and false is returned,
            // telling WebView the request was not handled.
            mainActivity.fileChooserCallback = null;
            Toast.makeText(mainActivity, LocaleResources.get(R.string.ma_net_sistemnogo_vybora_faylov), 1).show();
            return Boolean.FALSE;
        }
    }
}
