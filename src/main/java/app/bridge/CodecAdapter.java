/*
 * Operations the player needs from one platform MediaCodec: buffer exchange, output control,
 * parameters and release. AppController implements it directly over a synchronous codec.
 */
package app.bridge;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import decoding.CryptoData;
import tasks.FrameListener;

import java.nio.ByteBuffer;

public interface CodecAdapter {
    int dequeueInputIndex();

    int dequeueOutputIndex(MediaCodec.BufferInfo outputBufferInfo);

    ByteBuffer getInputBuffer2(int index);

    ByteBuffer getOutputBuffer2(int index);

    MediaFormat getOutputFormat2();

    void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void releaseOutput(int index, long renderTimestampNs);

    void dropOutputBuffer(int index);

    void flush();

    void setCodecParameters(Bundle bundle);

    void setFrameListener(FrameListener listener, Handler handler);

    void setOutputSurface2(Surface surface);

    void detachSurface();

    void setScalingMode(int scaleMode);

    void releaseCodec();
}
