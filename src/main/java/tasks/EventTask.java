/*
 * Delivers one renderer event, stamped with the time it was posted, to the dispatcher's listener.
 */
package tasks;

import app.bridge.AppController;

import playback.AudioEventListener;

public final class EventTask implements Runnable {
    public final AppController dispatcher;
    public final Object event;
    public final long postedAtMs;

    public EventTask(AppController dispatcher, Object event, long postedAtMs) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.postedAtMs = postedAtMs;
    }

    @Override
    public void run() {
        AudioEventListener listener = (AudioEventListener) dispatcher.secondary;
        if (listener != null) {
            listener.onRendererEvent(event, postedAtMs);
        }
    }
}
