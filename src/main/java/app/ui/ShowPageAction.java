/*
 * Binds a word's text, reading and meaning so that a later call with a search request and a
 * completion callback can show the word in the browser activity.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Передаёт слово вместе с текстом, чтением и значением в BrowserActivity.showWord. */
public final class ShowPageAction implements Function2 {
    public final BrowserActivity activity;
    public final String text;
    public final String reading;
    public final String meaning;

    public ShowPageAction(BrowserActivity browserActivity, String str, String str2, String str3) {
        this.activity = browserActivity;
        this.text = str;
        this.reading = str2;
        this.meaning = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LookupWord searchRequest = (LookupWord) obj;
        Function1 done = (Function1) obj2;
        // Both call arguments are checked before use; the completion callback is passed on to
        // showWord and is not called here.
        Intrinsics.checkNotNullParameter(searchRequest, "слово");
        Intrinsics.checkNotNullParameter(done, "готово");
        BrowserActivity browserActivity = this.activity;
        String str = this.text;
        // The stored text has its lines flattened before display, while reading and meaning pass
        // unchanged.
        String flat = SubtitleUtilsKt.flattenLines(str);
        browserActivity.showWord(searchRequest, flat, this.reading, this.meaning, done);
        return Unit.INSTANCE;
    }
}
