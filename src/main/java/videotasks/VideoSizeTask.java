/*
 * Delivers a new video size to the dispatcher's listener.
 */
package videotasks;

import app.bridge.AppController;

import playback.AudioEventListener;

/**
 * Runnable that hands a video size to the dispatcher's current listener; the cast expects that
 * listener to be an AudioEventListener.
 */
public final class VideoSizeTask implements Runnable {
    public final AppController dispatcher;
    public final int kind;
    public final o0.x0_2 size;

    public VideoSizeTask(AppController dispatcher, int kind, o0.x0_2 size) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.size = size;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it is built, so a listener cleared meanwhile receives
        // nothing.
        AudioEventListener listener = (AudioEventListener) dispatcher.secondary;
        if (listener != null) {
            listener.onVideoSizeChanged(size);
        }
    }
}
