/*
 * Per-sample callback that stops the owning track at a time limit and otherwise decodes and mixes
 * only the final second before durationUs. A timestamp at or past limitUs sets owner.released. A
 * timestamp within 1,000,000 µs of durationUs has its bytes passed to the decoder field, and any
 * non-null result goes to sink.append. Earlier timestamps are ignored. For example, with
 * durationUs 5,000,000, samples are decoded from 4,000,000 up to the limit.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SeekDecodeTask implements Function3 {
    public final long limitUs;
    public final long durationUs;
    public final h_2 decoder;
    public final PcmMixer sink;

    public SeekDecodeTask(long limitUs, long durationUs, h_2 decoder, PcmMixer sink) {
        this.limitUs = limitUs;
        this.durationUs = durationUs;
        this.decoder = decoder;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        long t = (Long) p1;
        byte[] bytes = (byte[]) p2;
        ExtractionState owner = (ExtractionState) p3;
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The limit is checked first, so a timestamp past both thresholds only stops the track and
        // is never decoded.
        if (t >= this.limitUs) {
            owner.released = true;
        } else if (t >= this.durationUs - 1000000L) {
            int length = bytes.length;
            h_2 codec = this.decoder;
            byte[] decoded = codec.a(length, t, bytes);
            // A null result from the decoder is skipped without stopping the track.
            if (decoded != null) {
                int sampleRate = codec.c();
                int channelCount = codec.b();
                this.sink.append(t, decoded, sampleRate, channelCount);
            }
        }

        return Unit.INSTANCE;
    }
}
