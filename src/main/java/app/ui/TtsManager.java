/*
 * Process-wide text-to-speech state shared through static fields, with the web page told of each
 * utterance's progress through a JavaScript hook. speak starts one utterance under its numeric id,
 * and onPlaybackEvent accepts events only for currentId. stopSpeech halts the engine and clears
 * the current and pending utterances. A currentId of 0 means nothing is speaking.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import kotlin.Result;
import kotlin.text.StringsKt;

public final class TtsManager {

    public static TextToSpeech tts;
    public static boolean ready;
    public static boolean failed;
    public static Context appContext;
    public static JsEvaluator webView;
    public static long currentId;
    public static Utterance pending;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void onPlaybackEvent(String id, String type) {
        if (id == null) return;
        Long utteranceId = StringsKt.toLongOrNull(id);
        if (utteranceId == null) return;
        long uid = utteranceId.longValue();
        // Events for any other utterance, including late ones after a stop, are dropped.
        if (uid != currentId) return;
        Context ctx = appContext;
        // type must be non-null. A start event requests audio focus; every other event ends the
        // utterance.
        if (type.equals("start")) {
            if (ctx != null) AudioFocusHelper.requestFocusFor(ctx, 0L);
        } else {
            currentId = 0L;
            AudioFocusHelper.extendTimeout();
        }
        notifyPage(uid, type);
    }

    /**
     * Speaks one utterance. If the engine throws or does not accept it, the utterance is
     * cleared and the page is told "error".
     */
    public static void speak(TextToSpeech engine, Utterance segment) {
        try {
            engine.setSpeechRate(segment.rate);
        } catch (Throwable th) {}
        Bundle params = new Bundle();
        float f = segment.volume;
        long j = segment.id;
        params.putFloat("volume", f);
        Object result;
        try {
            // Queue mode 0 flushes anything queued. The id string is what onPlaybackEvent later
            // parses back into a long.
            result = Integer.valueOf(engine.speak(segment.text, 0, params, String.valueOf(j)));
        } catch (Throwable e) {
            result = new Result.Failure(e);
        }
        if (result instanceof Result.Failure) {
            result = -1;
        }

        // TextToSpeech.SUCCESS is 0, so any other return value or a thrown exception counts as
        // failure.
        if (((Number) result).intValue() != 0) {
            currentId = 0;
            notifyPage(j, "error");
        }
    }

    public static void notifyPage(long id, String event) {
        try {
            // The hook is called only if the page defined it; id 7 with start gives
            // window.__nmnTts&&window.__nmnTts(7,"start").
            String js = "window.__nmnTts&&window.__nmnTts(" + id + ",\"" + event + "\")";
            JsEvaluator wv = webView;
            if (wv != null) {
                wv.invoke(js);
            }
        } catch (Throwable th) {
            Log.i("NmnTts", "страница не ответила");
        }
    }

    public static void stopSpeech() {
        pending = null;
        long prevId = currentId;
        // With nothing speaking, the engine is left alone and only pending is cleared.
        if (prevId == 0) return;
        currentId = 0;
        TextToSpeech engine = tts;
        try {
            if (engine != null) {
                engine.stop();
            }
        } catch (Throwable th) {
        }
        AudioFocusHelper.extendTimeout();
    }

}
