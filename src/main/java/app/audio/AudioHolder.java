/*
 * The process's AudioManager, fetched once off the main thread (getting the service can take a
 * while on some devices) and then shared. audioManager stays null until it is fetched, or when
 * the service is missing; get(context) fetches it through app.library.TaskRunnable kind 5 on a
 * background thread and waits for it.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

import app.library.TaskRunnable;
import app.media.Latch;

public final class AudioHolder {
    public static volatile AudioManager audioManager;
    private static Latch ready;

    private AudioHolder() {
    }

    public static AudioManager get(Context context) {
        Latch latch;
        synchronized (AudioHolder.class) {
            if (ready == null) {
                ready = new Latch();
                Thread thread = new Thread(new TaskRunnable(context.getApplicationContext(), 5, ready), "audio-manager");
                thread.setDaemon(true);
                thread.start();
            }
            latch = ready;
        }
        try {
            latch.block();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return audioManager;
    }
}
