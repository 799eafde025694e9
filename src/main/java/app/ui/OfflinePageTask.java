/*
 * Tracks which owners still hold the offline dictionary page in OfflineDictionary.holders and
 * releases or unloads its WebView. Kind 1 registers an owner. Kind 0 removes an owner and calls
 * release only when that removal empties the set while a WebView exists. Any other kind unloads
 * the page at once and logs the owner. The owner string is both the set key and part of the log
 * text.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashSet;

public final class OfflinePageTask implements Function0 {
    public final int kind;
    public final String owner;

    public OfflinePageTask(int kind, String owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.owner;
        switch (kind) {
            case 0: {
                HashSet holders = OfflineDictionary.holders;
                // Release the page once its last holder is gone.
                if (holders.remove(str) && holders.isEmpty() && OfflineDictionary.webView != null) {
                    Handler handler = OfflineDictionary.handler;
                    OfflineDictionary.release("\u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0438\u043a\u043e\u043c\u0443 \u043d\u0435 \u043d\u0443\u0436\u043d\u0430 ("
                            + str + ")");
                }
                return unit;
            }
            case 1: {
                OfflineDictionary.holders.add(str);
                return unit;
            }
            default: {
                WebView webView = OfflineDictionary.webView;
                // With no WebView present nothing is unloaded and nothing is logged.
                if (webView != null) {
                    Log.i("NmnLensDict",
                            "\u0433\u0430\u0448\u0443 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443 \u043e\u0444\u043b\u0430\u0439\u043d-\u0441\u043b\u043e\u0432\u0430\u0440\u044f: "
                            + str);
                    Handler handler = OfflineDictionary.handler;
                    OfflineDictionary.unloadPage(webView);
                }
                return unit;
            }
        }
    }
}
