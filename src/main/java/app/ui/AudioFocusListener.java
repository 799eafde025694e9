/*
 * Works on static state shared with AudioFocusHelper: its handler and releaseTask, the held flag
 * in state, focusRequest and appContext. Only a full focus loss does anything; every other change
 * returns at once. The system audio service is looked up from appContext and used only if it is an
 * AudioManager.
 */
package app.ui;

import app.core.PlayerRef;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Log;

/** При полной потере аудиофокуса снимает отложенную задачу и отпускает запрос фокуса. */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override public final void onAudioFocusChange(int focusChange) {
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS) return;
        AudioFocusHelper.handler.removeCallbacks(AudioFocusHelper.releaseTask);
        PlayerRef state = AudioFocusHelper.state;
        boolean wasHeld = state.active;
        // The flag is cleared before it is tested, so repeated loss callbacks reach the abandon
        // step at most once per held period.
        state.active = false;
        if (!wasHeld) return;
        AudioFocusRequest req = AudioFocusHelper.focusRequest;
        if (req == null) return;
        AudioFocusHelper.focusRequest = null;
        Context appContext = AudioFocusHelper.appContext;
        Object service = appContext != null ? appContext.getSystemService("audio") : null;
        AudioManager audioManager = service instanceof AudioManager ? (AudioManager) service : null;
        if (audioManager != null) audioManager.abandonAudioFocusRequest(req);
        Log.i("NmnFocus", "фокус отпущен");
    }
}
