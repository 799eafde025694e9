/*
 * The part of a media source being played: one sample buffer per track and the holder of its
 * container parser and data source. When its loader is released everything it holds is freed.
 */
package library;

import androidx.activity.e_2;

import app.bridge.OcrCache;

import loader.ReleaseCallback;

public final class SourcePeriod implements ReleaseCallback {
    public SampleBuffer[] buffers = new SampleBuffer[0];
    public final OcrCache cache = new OcrCache(0);

    /** Runs the loader's release (task 4): buffers, their decryption sessions and the parser go. */
    @Override
    public void onLoaderReleased() {
        new e_2(4, this).run();
    }
}
