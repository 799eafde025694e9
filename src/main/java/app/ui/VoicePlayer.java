/*
 * Holds one shared MediaPlayer in static fields and reports voice playback to a web page through
 * jsEvaluator. stop tears the player down and reports to the page, and notifyPage builds the
 * JavaScript call with the current requestId.
 */
package app.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class VoicePlayer {
    public static MediaPlayer mediaPlayer;
    public static long requestId;
    public static JsEvaluator jsEvaluator;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final PlaybackTimer stopRunnable = new PlaybackTimer();

    public static void stop(String str) {
        // The field is cleared before release, so a second stop finds null, does nothing and sends
        // no second report.
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer = null;
            // Removes a pending stopRunnable so it does not run for a released player.
            handler.removeCallbacks(stopRunnable);
            try {
                mediaPlayer2.release();
            } catch (Throwable unused) {
            }
            AudioFocusHelper.release();
            if (str != null) {
                // A null str stops without telling the page; otherwise the page gets str with the
                // value 0.
                notifyPage(0L, str);
            }
        }
    }

    public static void notifyPage(long j, String str) {
        // With requestId 5, str "end" and j 0, the script is
        // window.__nmnVoice&&window.__nmnVoice(5,"end",0), which calls the function only if the
        // page defined it.
        String script = "window.__nmnVoice&&window.__nmnVoice(" + requestId + ",\"" + str + "\"," + j + ")";
        try {
            JsEvaluator evaluator = jsEvaluator;
            if (evaluator != null) {
                evaluator.invoke(script);
            }
        } catch (Throwable unused) {
            Log.i("NmnVoice", "страница не ответила");
        }
    }
}
