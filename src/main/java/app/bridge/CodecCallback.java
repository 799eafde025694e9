/*
 * Passes the codec's rendered-frame reports on to the player's frame listener, naming the adapter
 * the frame came from.
 */
package app.bridge;

import android.media.MediaCodec;

import tasks.FrameListener;

public final class CodecCallback implements MediaCodec.OnFrameRenderedListener {
    public final Object adapter;
    public final FrameListener listener;
    public final int kind;

    public CodecCallback(Object adapter, FrameListener listener, int kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
