/*
 * Tells a player listener (o0.h0_2) the new size of the video.
 */
package app.player;

import common.ListenerEvent;

public final class SizeChangeEvent implements ListenerEvent {
    public final o0.x0_2 size;

    public SizeChangeEvent(o0.x0_2 size) {
        this.size = size;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof o0.h0_2) {
            ((o0.h0_2) listener).b(this.size);
        }
    }
}
