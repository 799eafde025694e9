/*
 * Runnable for small follow-up jobs, by kind:
 * 2 the last screen that needed text recognition is gone: the shared detector is closed and
 *   dropped, so its memory is freed and the next use makes a fresh one.
 * 3 the saved subtitle look changed: every listener registered with LookHelper is told.
 * 4 and 5 more video thumbnails are ready (a batch of six, or the last partial batch): the
 *   thumbnail hook is told.
 * 6 the audio-focus hold may end: once its deadline has passed, focus is given back; a hold
 *   that was extended is checked again at its new deadline.
 */
package app.tasks;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.SystemClock;

import app.core.PlayerRef;
import app.ui.AudioFocusHelper;
import app.ui.ImageTextScanner;
import app.ui.LookHelper;
import app.ui.ThumbnailCache;

import com.google.mlkit.vision.text.internal.zzn;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ResetTask implements Runnable {
    public final int kind;

    public ResetTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                zzn detector = ImageTextScanner.detector;
                ImageTextScanner.detector = null;
                if (detector != null) {
                    detector.f_2.set(true);
                }
                return;
            }
            case 3:
                for (Object listener : new ArrayList<Object>(LookHelper.listeners)) {
                    ((Function0) listener).invoke();
                }
                return;
            case 4:
            case 5:
                ThumbnailCache.fallbackProvider.invoke();
                return;
            default: {
                PlayerRef state = AudioFocusHelper.state;
                if (!state.active) {
                    return;
                }
                if (SystemClock.uptimeMillis() < state.deadline) {
                    AudioFocusHelper.rescheduleRelease();
                    return;
                }
                state.active = false;
                Context context = AudioFocusHelper.appContext;
                AudioFocusRequest request = AudioFocusHelper.focusRequest;
                Object service = context != null ? context.getSystemService(Context.AUDIO_SERVICE) : null;
                if (service instanceof AudioManager && request != null) {
                    ((AudioManager) service).abandonAudioFocusRequest(request);
                }
            }
        }
    }
}
