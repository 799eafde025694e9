/*
 * Forwards the speech engine's init status to TtsManager.mainHandler, where a TtsInitTask handles
 * it.
 */
package app.ui;

import android.speech.tts.TextToSpeech;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
   @Override
   public final void onInit(int status) {
      TtsManager.mainHandler.post(new TtsInitTask(status));
   }
}
