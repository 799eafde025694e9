/*
 * Releases audio tracks off the playback thread. flush and release of an AudioTrack can block, so
 * each release runs as an app.ui.TaskRunnable (its release kind) on a shared single-thread
 * executor; the listener, when given, then hears on its handler that the track (its config) was
 * released. pendingReleaseCount counts releases not yet done; the release that brings it to zero
 * shuts the executor down and clears it, and the next release makes a new one. Both fields are
 * read and changed only under releaseLock.
 */
package app.audio;

import android.media.AudioTrack;
import android.os.Handler;

import app.ui.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioTrackSink {
    /** TaskRunnable's kind for a track release (any kind past its named jobs). */
    public static final int RELEASE_KIND = 4;

    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackSink() {
    }

    /** Flushes and releases track in the background; listener (x0.k_2) may be null. */
    public static void releaseTrack(AudioTrack track, x0.k_2 listener, Handler handler, j1.c config) {
        synchronized (releaseLock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "audio-track-release"));
            }
            pendingReleaseCount++;
            releaseExecutor.execute(new TaskRunnable(track, listener, handler, config, RELEASE_KIND));
        }
    }

    /** Whether releases are still running. */
    public static boolean isReleasing() {
        synchronized (releaseLock) {
            return pendingReleaseCount > 0;
        }
    }
}
