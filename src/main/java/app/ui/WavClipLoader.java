/*
 * Cuts the audio of one time window out of a media file at a URI and returns it as WAV bytes, or
 * null, while always writing a status into the caller's holder. After the window is checked, a
 * data source is opened and probed by the track reader. A read loop then seeks once toward the
 * clip start and feeds data until the track finishes, input ends, the read passes the window, or a
 * 10 s deadline hits. Early exits go to TIMED_OUT, NO_TRACK or NO_DECODER. The PCM collected by
 * the mixer is packed into WAV. Every branch produces an AppController pair of bytes and status,
 * which call() unpacks at the end.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.decoder.ffmpeg.FfmpegDecoderException;
import androidx.media3.decoder.ffmpeg.h_2;
import buffer.BufferPool;
import config.ExtractorConfig;
import datasource.TimeoutPolicy;
import extractor.MediaInput;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.SeekPoint;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import matroska.TrackReader;
import media.MediaBytes;
import app.bridge.AppController;

import java.util.ArrayList;
import java.util.Set;

/**
 * The returned value carries only the audio, so outcome is the only way a caller learns why the
 * result is null.
 */
public final class WavClipLoader implements Function0 {
    public final Context context;
    public final long endMs;
    public final Ref.ObjectRef outcome;
    public final long startMs;
    public final ClipTrackKey track;
    public final Uri uri;

    public WavClipLoader(Context context, Uri uri, long startMs, long endMs, ClipTrackKey clipTrackKey, Ref.ObjectRef outcome) {
        this.context = context;
        this.uri = uri;
        this.startMs = startMs;
        this.endMs = endMs;
        this.track = clipTrackKey;
        this.outcome = outcome;
    }

    @Override
    public final Object invoke() {
        // Taken before the try block so the catch clause can report FAILED without any other
        // lookup.
        MatroskaStatus failedStatus = MatroskaStatus.FAILED;
        Uri uri = this.uri;
        Intrinsics.checkNotNullParameter(uri, "uri");
        // clip bounds arrive in milliseconds; the extractor works in microseconds
        long startUs = this.startMs * 1000;
        long endUs = this.endMs * 1000;
        MatroskaStatus emptyStatus = MatroskaStatus.EMPTY;
        AppController appController;
        // A zero or inverted window returns EMPTY before any source is opened; for example startMs
        // 5000 and endMs 5000 both become 5_000_000 µs.
        if (endUs <= startUs) {
            appController = new AppController(null, emptyStatus);
        } else {
            // This one timestamp is the base for both the deadline and the elapsed time logged at
            // the end.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long deadline = elapsedRealtime + 10_000;
            t0.k_2 dataSource = new t0.k_2(this.context, new TimeoutPolicy(8000, 8000, new BufferPool(6)));
            Object factory = TrackReader.FACTORY;
            TrackReader trackReader = new TrackReader(ExtractorConfig.DEFAULT, 2);
            PcmMixer pcmMixer = new PcmMixer(startUs, endUs);
            Ref.ObjectRef decoderHolder = new Ref.ObjectRef();
            // decoderHolder is handed to the setup, and the finally block reads its value as the
            // decoder to release, so a decoder stored there while reading is released even when
            // reading throws.
            DecoderSetup decoderSetup = new DecoderSetup(decoderHolder, endUs, startUs, pcmMixer);
            ExtractionState trackGroup = new ExtractionState(this.track, decoderSetup);
            try {
                // The first open starts at byte 0 so the reader can probe the container from its
                // header.
                MediaInput input = AppUtilsKt.openDataSource(dataSource, uri, 0L);
                if (AppUtilsKt.readQuietly(trackReader, input)) {
                    trackReader.init(trackGroup);
                    PositionHolder positionHolder = new PositionHolder(0);
                    // Never changed; it is used only when the mixer reports zero output channels,
                    // which keeps the frame count from dividing by zero.
                    int fallbackFrames = 0;
                    boolean seekDone = false;
                    while (true) {
                        // The deadline is checked only between reads, so one slow read can overrun
                        // it; a timeout returns no bytes even if PCM was already gathered.
                        if (SystemClock.elapsedRealtime() > deadline) {
                            Log.w("NmnMining", "запасной резак: не уложился в 10 с — звук не режем");
                            appController = new AppController(null, MatroskaStatus.TIMED_OUT);
                            break;
                        }
                        // Once tracks have ended without a decoder, a missing output means the
                        // requested track is absent (NO_TRACK), and an output with no decoder
                        // means its format is not decodable (NO_DECODER).
                        if (trackGroup.prepared) {
                            TrackOutputAdapter output = trackGroup.selectedTrack;
                            if ((output != null ? output.sink : null) == null) {
                                if (output == null) {
                                    ArrayList list = trackGroup.getTrackInfos();
                                    Log.i("NmnMining", "запасной резак: дорожки " + this.track + " в файле нет (есть " + list + ") — звук не режем");
                                    appController = new AppController(null, MatroskaStatus.NO_TRACK);
                                    break;
                                }
                                o0.n_2 trackFormat = output.format;
                                Log.i("NmnMining", "запасной резак: FFmpeg не декодирует " + (trackFormat != null ? trackFormat.n : null) + " — звук не режем");
                                appController = new AppController(null, MatroskaStatus.NO_DECODER);
                                break;
                            }
                        }
                        SeekMap seekMap = (SeekMap) trackGroup.seekMap;
                        // The seek happens at most once, and only after a seek map exists; if the
                        // map is not seekable, reading just goes on from the start.
                        if (!seekDone && seekMap != null) {
                            if (seekMap.isSeekable()) {
                                // jump to a key point up to one second before the clip start
                                SeekPoint first = seekMap.getSeekPoints(Math.max(0L, startUs - 1_000_000)).first;
                                Intrinsics.checkNotNullExpressionValue(first, "first");
                                long position = first.position;
                                trackReader.seek(position, first.timeUs);
                                // After the reader is repositioned, the source is reopened at the
                                // seek point's byte offset. continue goes back to the loop top, so
                                // the deadline is checked again.
                                trackGroup.resetTrackState();
                                input = AppUtilsKt.openDataSource(dataSource, uri, position);
                                seekDone = true;
                                continue;
                            }
                            seekDone = true;
                        }
                        // keep reading until the track is done or runs 3 s past the clip end
                        if (!trackGroup.released && trackGroup.lastTimeUs <= endUs + 3_000_000) {
                            // -1 ends the reading and falls through to assembling the result; 1
                            // makes the loop reopen the source at the offset the reader left in
                            // positionHolder.
                            int result = trackReader.read(input, positionHolder);
                            if (result != -1) {
                                if (result == 1) {
                                    input = AppUtilsKt.openDataSource(dataSource, uri, positionHolder.position);
                                }
                                continue;
                            }
                        }
                        // Reached when reading stops for any reason other than the exits above;
                        // whatever the mixer holds becomes the clip.
                        byte[] bArr = pcmMixer.toPcmBytes();
                        TrackOutputAdapter output = trackGroup.selectedTrack;
                        String mimeType;
                        if (output != null) {
                            o0.n_2 trackFormat = output.format;
                            mimeType = trackFormat != null ? trackFormat.n : null;
                        } else {
                            mimeType = null;
                        }
                        Integer id = output != null ? Integer.valueOf(output.trackId) : null;
                        // sampleCount counts samples across all channels, so 96000 stereo samples
                        // give 48000 frames.
                        int frames = pcmMixer.outputChannelCount() != 0 ? pcmMixer.frameCount / pcmMixer.outputChannelCount() : fallbackFrames;
                        int sampleRate = pcmMixer.sampleRate;
                        int inputChannels = pcmMixer.channelCount;
                        int outputChannelCount = pcmMixer.outputChannelCount();
                        long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                        StringBuilder sb = new StringBuilder();
                        sb.append("запасной резак: ");
                        sb.append(mimeType);
                        sb.append(" id=");
                        sb.append(id);
                        sb.append(", ");
                        sb.append(frames);
                        sb.append(" кадров ");
                        sb.append(sampleRate);
                        sb.append(" Гц × ");
                        sb.append(inputChannels);
                        sb.append("→");
                        sb.append(outputChannelCount);
                        sb.append(", ");
                        sb.append(elapsed);
                        sb.append(" мс");
                        Log.i("NmnMining", sb.toString());
                        // No PCM gives EMPTY even though reading ended normally.
                        if (bArr.length == 0) {
                            appController = new AppController(null, emptyStatus);
                        } else {
                            Set set = MediaTrackHelper.KNOWN;
                            // The WAV header uses the mixer's sample rate and its output channel
                            // count, not the input channel count.
                            byte[] bytes = MediaTrackHelper.toWav(bArr, pcmMixer.sampleRate, pcmMixer.outputChannelCount());
                            appController = new AppController(bytes, MatroskaStatus.OK);
                        }
                        break;
                    }
                } else {
                    Log.i("NmnMining", "запасной резак: не Matroska — звук не режем");
                    appController = new AppController(null, MatroskaStatus.NOT_MATROSKA);
                }
            } catch (Exception e) {
                if (e instanceof FfmpegDecoderException) {
                    Log.w("NmnMining", "запасной резак: декодер FFmpeg сломался — звук не режем", e);
                } else {
                    Log.w("NmnMining", "запасной резак: звук реплики не вырезался", e);
                }
                appController = new AppController(null, failedStatus);
            } finally {
                // the decoder is released before the data source is closed
                try {
                    // Exceptions during cleanup are swallowed so they cannot replace the result
                    // already chosen.
                    h_2 decoder = (h_2) decoderHolder.element;
                    if (decoder != null) {
                        decoder.d();
                    }
                } catch (Exception ignored) {
                }
                try {
                    dataSource.close();
                } catch (Exception ignored) {
                }
            }
        }
        // secondary holds the status and primary the WAV bytes; the status is written on every
        // path, the early EMPTY return included.
        MatroskaStatus status = (MatroskaStatus) appController.secondary;
        this.outcome.element = status;
        byte[] wavBytes = (byte[]) appController.primary;
        // Every status other than OK leaves primary null, so the caller gets null and must read
        // outcome to learn the cause.
        if (wavBytes != null) {
            return new MediaBytes(wavBytes, "audio/wav");
        }
        return null;
    }
}
