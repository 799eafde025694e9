/*
 * Handles clicks on two lookup buttons of a LookupPanel2, chosen by mode: 0 for the scene result
 * and any other value for the ai answer, both about the host's current LookupQuery. A click on the
 * button whose key is already active clears the answer instead. Otherwise a key that l builds from
 * word, "|" and reading is looked up in a static cache, cacheB for scene and cacheA for ai, and a
 * hit is shown at once. On a miss the button is disabled and restyled, and ApiClient.runAsync runs
 * a Job whose result goes to a TextUpdateCallback that holds the host, the button, the query and
 * the key.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import fun.garvevia.app.R;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class TranslateClickListener implements View.OnClickListener {
    public final int mode;
    public final LookupPanel2 model;
    public final TextView textView;

    public TranslateClickListener(LookupPanel2 measureHost, TextView textView, int i) {
        this.mode = i;
        this.model = measureHost;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LookupPanel2 measureHost = this.model;
                if (Intrinsics.areEqual(measureHost.activeKey, "scene")) {
                    measureHost.clearAnswer();
                    return;
                }
                LookupQuery scrapeQuery = measureHost.host;
                // With no current query the click does nothing.
                if (scrapeQuery != null) {
                    String concatTriple = androidx.media3.decoder.ffmpeg.i_2.l(scrapeQuery.word, "|", scrapeQuery.reading);
                    CachedResult cachedResult = (CachedResult) LookupPanel2.cacheB.get(concatTriple);
                    if (cachedResult != null) {
                        measureHost.showResult(cachedResult);
                        return;
                    }
                    String string = measureHost.context.getString(R.string.lt_ischem);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    TextView textView = this.textView;
                    // Disabling the button first means it cannot fire this listener again until
                    // something re-enables it.
                    textView.setEnabled(false);
                    ReplyUtils.applyButtonStyle(textView, measureHost.theme, false, true);
                    // In tight layout the label is left unchanged and only the style switches;
                    // otherwise the button shows the lt_ischem string.
                    if (!measureHost.divider.getTight()) {
                        textView.setText(string);
                    }
                    ExecutorService executor = ApiClient.executor;
                    // Job code 16 carries the query itself, while the ai branch sends code 17 with
                    // a JSON body; the callback's final argument is 1 here and 0 there.
                    ApiClient.runAsync(new j6.e_2(measureHost, 16, scrapeQuery), new TextUpdateCallback(measureHost, textView, scrapeQuery, concatTriple, 1));
                    return;
                }
                return;
            default:
                LookupPanel2 measureHost2 = this.model;
                if (Intrinsics.areEqual(measureHost2.activeKey, "ai")) {
                    measureHost2.clearAnswer();
                    return;
                }
                LookupQuery scrapeQuery2 = measureHost2.host;
                if (scrapeQuery2 != null) {
                    String str = scrapeQuery2.reading;
                    String str2 = scrapeQuery2.word;
                    String concatTriple2 = androidx.media3.decoder.ffmpeg.i_2.l(str2, "|", str);
                    String str3 = (String) LookupPanel2.cacheA.get(concatTriple2);
                    if (str3 != null) {
                        // Cached ai text still goes through buildExplanation and wrapAnswer before
                        // display, unlike the scene cache, which holds ready CachedResult objects.
                        measureHost2.showAnswer("ai", measureHost2.wrapAnswer(measureHost2.buildExplanation(str3)));
                        return;
                    }
                    String string2 = measureHost2.context.getString(R.string.br_razbirayu);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    TextView textView2 = this.textView;
                    textView2.setEnabled(false);
                    ReplyUtils.applyButtonStyle(textView2, measureHost2.theme, false, true);
                    if (!measureHost2.divider.getTight()) {
                        textView2.setText(string2);
                    }
                    String str4 = scrapeQuery2.senses;
                    String str5 = scrapeQuery2.sentence;
                    Intrinsics.checkNotNullParameter(str5, "sentence");
                    // word is always sent through Truncator.truncate with 64. reading (64), senses
                    // and sentence (4000 each) become JSON null when empty, so an empty reading
                    // yields "reading": null rather than "". surface is always mobile.
                    // JSONObject.put declares JSONException, which these literal keys never raise.
                    try {
                    JSONObject put = new JSONObject().put("word", StringsKt.take(str2, 64)).put("reading", str.length() > 0 ? StringsKt.take(str, 64) : JSONObject.NULL).put("senses", str4.length() > 0 ? StringsKt.take(str4, 4000) : JSONObject.NULL).put("sentence", str5.length() > 0 ? StringsKt.take(str5, 4000) : JSONObject.NULL).put("surface", "mobile");
                    Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                    ExecutorService executor2 = ApiClient.executor;
                    ApiClient.runAsync(new j6.e_2(measureHost2, 17, put), new TextUpdateCallback(measureHost2, textView2, scrapeQuery2, concatTriple2, 0));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
                return;
        }
    }
}
