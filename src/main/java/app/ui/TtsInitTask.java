/*
 * Finishes setup of the shared TtsManager engine. Mode 0 tries Japanese, and any other mode counts
 * as no voice. On failure it marks the manager failed, shuts the engine down and sends "nolang" to
 * the page if the pending request is still current. On success it marks the engine ready, sets
 * audio attributes and the progress listener, then speaks the pending request.
 */
package app.ui;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public final class TtsInitTask implements Runnable {
    public final int mode;
    public TtsInitTask(int i) { this.mode = i; }

    @Override public void run() {
        TextToSpeech t = TtsManager.tts;
        if (t == null) return;
        int loc;
        if (mode == 0) {
            try {
                loc = t.setLanguage(Locale.JAPAN);
            } catch (Throwable e) {
                loc = -2;
            }
        } else {
            loc = -2;
        }
        Utterance want = TtsManager.pending;
        // The pending request is taken and cleared before branching, so it is consumed once
        // whatever the outcome.
        TtsManager.pending = null;
        // These are the TextToSpeech codes for missing data (-1) and an unsupported language (-2);
        // an exception from setLanguage is mapped to -2 as well.
        if (loc == -2 || loc == -1) {
            Log.i("NmnTts", "японского голоса нет: " + mode + "/" + loc);
            TtsManager.failed = true;
            try { t.shutdown(); } catch (Throwable ignored) {}
            TtsManager.tts = null;
            // Comparing with currentId drops a request that was superseded while the engine
            // started.
            if (want != null && want.id == TtsManager.currentId) {
                TtsManager.currentId = 0;
                TtsManager.notifyPage(want.id, "nolang");
            }
            return;
        }
        TtsManager.ready = true;
        try { t.setAudioAttributes(AudioFocusHelper.attributes); } catch (Throwable ignored) {}
        t.setOnUtteranceProgressListener(new TtsProgressListener());
        if (want != null && want.id == TtsManager.currentId) {
            TtsManager.speak(t, want);
        }
    }
}
