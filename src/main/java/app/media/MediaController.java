/*
 * Player-side state that listeners are told about: whether the audio is muted, and the dispatcher
 * that sends each change, tagged with its event type, to every registered listener.
 */
package app.media;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function2;

public final class MediaController {
    public boolean muteState;
    public final Dispatcher dispatcher = new Dispatcher();

    /** Sends events to the listeners registered with it. */
    public static final class Dispatcher {
        public final CopyOnWriteArrayList<Function2> listeners = new CopyOnWriteArrayList<>();

        public void post(int eventType, Object payload) {
            for (Function2 listener : listeners) {
                listener.invoke(eventType, payload);
            }
        }
    }
}
