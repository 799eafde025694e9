/*
 * Delivers updated decoder counters to the dispatcher's listener.
 */
package tasks;

import app.bridge.AppController;

import playback.AudioEventListener;

/**
 * Runnable that passes a decoder counters object to the listener in the dispatcher's secondary
 * field, doing nothing when that field is null.
 */
public final class CountersTask implements Runnable {
    public final AppController dispatcher;
    public final v0.f counters;
    public final int kind;

    public CountersTask(AppController dispatcher, v0.f counters, int kind) {
        this.dispatcher = dispatcher;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioEventListener listener = (AudioEventListener) dispatcher.secondary;
        if (listener != null) {
            // Holds the counters' monitor during the callback, so writers that also lock this
            // object cannot change the counts while the listener reads them.
            synchronized (counters) {
                listener.onDecoderCounters(counters);
            }
        }
    }
}
