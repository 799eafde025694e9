/*
 * Deferred action on a LookupPanel for a word and an optional second word. Kind 0 builds the
 * encounters summary API path and returns ApiClient.get2's result. Any other kind closes the panel
 * and opens the encounters web page under the client's base URL.
 */
package app.ui;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EncounterLink implements Function0 {
    public final LookupPanel app;
    public final int kind;
    public final String otherWord;
    public final String word;

    public EncounterLink(LookupPanel lookupPanel, String str, String str2, int i) {
        this.kind = i;
        this.app = lookupPanel;
        this.word = str;
        this.otherWord = str2;
    }

    @Override
    public final Object invoke() {
        // Stays empty, so no r parameter is added, unless the second word qualifies.
        String str = "";
        int i = this.kind;
        String str2 = this.otherWord;
        String str3 = this.word;
        LookupPanel lookupPanel = this.app;
        switch (i) {
            case 0:
                ExecutorService executor = ApiClient.executor;
                Context context = lookupPanel.context;
                Intrinsics.checkNotNullParameter(context, "context");
                StringBuilder sb = new StringBuilder("/api/v1/encounters/summary?w=");
                // The API path encodes with ReplyUtils.encodeParam, while the web link below uses
                // UrlCodec.encodeUriComponent; the two branches do not share an encoder.
                sb.append(ReplyUtils.encode(str3));
                // The second word is sent only when it adds something
                if (!StringsKt.isBlank(str2) && !str2.equals(str3)) {
                    str = "&r=".concat(ReplyUtils.encode(str2));
                }
                sb.append(str);
                return ApiClient.apiGet(context, sb.toString());
            default:
                lookupPanel.dismiss();
                BrowserView.assetCache.getClass();
                Context context2 = lookupPanel.context;
                ApiClient.executor.getClass();
                String c = ApiClient.getBasePath(context2);
                Intrinsics.checkNotNullParameter(c, "base");
                UrlCodec.kanaPattern.getClass();
                if (!StringsKt.isBlank(str2) && !str2.equals(str3)) {
                    str = "&r=" + UrlCodec.encodeUriComponent(str2);
                }
                // The result has the form base/encounters?w=word&r=second, and the r part is
                // absent when the second word equals the first.
                ReplyUtils.openUrl(context2, StringsKt.trimEnd(c, '/') + "/encounters?w=" + UrlCodec.encodeUriComponent(str3) + str);
                return Unit.INSTANCE;
        }
    }
}
