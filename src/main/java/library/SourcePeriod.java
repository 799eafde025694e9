/*
 * The part of a media source being played: one sample buffer per track and the holder of its
 * container parser and data source. When its loader is released everything it holds is freed.
 */
package library;

import app.bridge.OcrCache;

import loader.ReleaseCallback;

import parsing.Parser;

public final class SourcePeriod implements ReleaseCallback {
    public SampleBuffer[] buffers = new SampleBuffer[0];
    public final OcrCache cache = new OcrCache(0);

    @Override
    public void onLoaderReleased() {
        for (SampleBuffer buffer : buffers) {
            buffer.reset(true);
            if (buffer.session != null) {
                buffer.session.release(buffer.sessionEvents);
                buffer.session = null;
            }
        }
        Parser parser = (Parser) cache.parser;
        if (parser != null) {
            parser.release();
            cache.parser = null;
        }
        cache.source = null;
    }
}
