/*
 * Clickable text span that, when tapped, opens the kanji page for its word under the API base
 * path, and draws its text in the panel's text.1 colour without an underline.
 */
package app.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import kotlin.text.StringsKt;

public final class KanjiLinkSpan extends ClickableSpan {

    public KanjiLinkSpan(String str, LookupPanel orr) {
        super();
        this.owner = orr;
        this.word = str;
    }

    public final LookupPanel owner;
    public final String word;

    @Override
    public final void onClick(View view) {
        // Opens the kanji page for [word].
        try {
            Intrinsics.checkNotNullParameter(view, "widget");
            // A tap does nothing while the panel's headerReady flag is set. Otherwise the panel is
            // prepared for navigation before the URL is built.
            if (owner.headerReady) return;
            owner.prepareNavigation();
            HashMap assetCache = BrowserView.assetCache;
            Context context = owner.context;
            ExecutorService executorService = ApiClient.executor;
            String basePath = ApiClient.getBasePath(context);
            Intrinsics.checkNotNullParameter(basePath, "base");
            // Trailing slashes are trimmed so the base joins /kanji/ with a single slash; a base
            // ending in / loses that slash first.
            String base = StringsKt.trimEnd(basePath, '/');
            // URLEncoder applies form encoding, where a space becomes +. Replacing + with %20
            // turns it into path encoding, so the word a b becomes a%20b; a literal plus was
            // already encoded as %2B and is unaffected.
            String encoded = URLEncoder.encode(word, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            StringBuilder sb = new StringBuilder();
            sb.append(base);
            sb.append("/kanji/");
            sb.append(StringsKt.replace(encoded, "+", "%20", false));
            ReplyUtils.openUrl(context, sb.toString());
        } catch (Throwable thrown) {
            // Checked exceptions such as UnsupportedEncodingException are rethrown as they are,
            // not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        textPaint.setColor(owner.theme.color("text.1"));
        textPaint.setUnderlineText(false);
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
