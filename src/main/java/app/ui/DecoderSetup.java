/*
 * Per-track setup function. For each TrackOutputAdapter with a suitable format, it creates an
 * FFmpeg decoder from that format and records it in the shared holder. It then replaces the
 * track's sink with a SeekDecodeTask bounded by startUs and endUs that feeds the PcmMixer.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.FfmpegLibrary;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DecoderSetup implements Function1 {
    public final long endUs;
    public final PcmMixer source;
    public final long startUs;
    public final Ref.ObjectRef holder;

    public DecoderSetup(Ref.ObjectRef formatHolder, long j, long j2, PcmMixer pcmMixer) {
        this.holder = formatHolder;
        this.startUs = j;
        this.endUs = j2;
        this.source = pcmMixer;
    }

    @Override
    public final Object invoke(Object obj) {
        TrackOutputAdapter trackOutputAdapter = (TrackOutputAdapter) obj;
        Intrinsics.checkNotNullParameter(trackOutputAdapter, "t");
        o0.n_2 trackFormat = trackOutputAdapter.format;
        // Tracks with no format yet, or with a MIME type that fails the check, keep whatever sink
        // they already had.
        if (trackFormat != null) {
            String mime = trackFormat.n;
            // Only formats the FFmpeg decoder supports get a decoding sink
            if (mime != null && FfmpegLibrary.e(mime)) {
                androidx.media3.decoder.ffmpeg.h_2 decoder = new androidx.media3.decoder.ffmpeg.h_2(trackFormat);
                this.holder.element = decoder;
                trackOutputAdapter.sink = new SeekDecodeTask(this.startUs, this.endUs, decoder, this.source);
            }
        }
        return Unit.INSTANCE;
    }
}
