/*
 * Forwards text-to-speech progress callbacks to TtsManager.mainHandler as a StatusLogTask with a
 * kind code: 0 for start, 1 for done, 2 for error and 3 for error with a code. The utterance id is
 * passed along, and the error code is not.
 */
package app.ui;

import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {

    @java.lang.Override
    public final void onError(String s) {
        TtsManager.mainHandler.post(new StatusLogTask(2, s));
    }

    @java.lang.Override
    public final void onError(String str, int i) {
        TtsManager.mainHandler.post(new StatusLogTask(3, str));
    }

    @java.lang.Override
    public final void onDone(String str) {
        TtsManager.mainHandler.post(new StatusLogTask(1, str));
    }

    @java.lang.Override
    public final void onStart(String str) {
        TtsManager.mainHandler.post(new StatusLogTask(0, str));
    }
}
