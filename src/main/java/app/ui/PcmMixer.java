/*
 * Assembles timed chunks of 16-bit little-endian PCM into one interleaved buffer covering startUs
 * to endUs, then exports it as bytes. The first chunk with a positive rate and channel count fixes
 * the format and sizes the buffer, and above two channels it also builds a stereo downmix matrix
 * and gain. Each later append places its frames by presentation time, snapping small gaps to the
 * previous chunk's end, clipping whatever falls outside, and tracking the peak. Call append for
 * every chunk, then toPcmBytes.
 */
package app.ui;

import java.util.NoSuchElementException;

import app.util.RangeCoercionKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class PcmMixer {
    public final long startUs;
    public final long endUs;
    /**
     * 0 until the first valid chunk arrives; later chunks with another rate or channel count are
     * dropped.
     */
    public int sampleRate;
    public int channelCount;
    // матрица даунмикса: выходной канал × входной
    public float[][] downmixMatrix;
    // делитель — наибольшая сумма коэффициентов строки, чтобы даунмикс не клиппировал
    public float gain;
    /**
     * Interleaved output samples, outputChannelCount() per frame; empty until the format is known.
     */
    public short[] samples;
    /**
     * Counts shorts, not frames: the furthest written frame end times outputChannelCount(), and it
     * never decreases.
     */
    public int frameCount;
    public int peakAmplitude;

    public PcmMixer(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.gain = 1.0f;
        this.samples = new short[0];
        this.lastStartFrame = Long.MIN_VALUE;
    }

    // кадр, на котором кончился предыдущий кусок; стык в пределах 4 мс прилепляем к нему
    public long lastStartFrame;

    public final void append(long presentationTimeUs, byte[] data, int sampleRate, int channelCount) {
        if (sampleRate > 0 && channelCount > 0) {
            int currentRate = this.sampleRate;
            long startUs = this.startUs;
            if (currentRate == 0) {
                this.sampleRate = sampleRate;
                this.channelCount = channelCount;
                float[][] downmix;
                if (channelCount > 2) {
                    // Channels 0 and 1 go to left and right, and channel 2 goes to both at
                    // 0.70710677, which is 1/√2.
                    float[][] matrix = new float[2][channelCount];
                    matrix[0][0] = 1.0f;
                    matrix[1][1] = 1.0f;
                    matrix[0][2] = 0.70710677f;
                    matrix[1][2] = 0.70710677f;
                    // From six channels up, channel 3 gets no coefficient and mixing resumes at 4.
                    // If an odd number of channels remains, the first of them goes to both sides,
                    // and the rest alternate left and right. Example: with 4 channels, 3 goes to
                    // both; with 6, 4 goes left and 5 right; with 8, 4 and 6 go left and 5 and 7
                    // right.
                    int chAfter = channelCount >= 6 ? 4 : 3;
                    if ((channelCount - chAfter) % 2 == 1) {
                        matrix[0][chAfter] = 0.70710677f;
                        matrix[1][chAfter] = 0.70710677f;
                        chAfter++;
                    }
                    for (int ch = chAfter; ch + 1 < channelCount; ch += 2) {
                        matrix[0][ch] = 0.70710677f;
                        matrix[1][ch + 1] = 0.70710677f;
                    }
                    downmix = matrix;
                } else {
                    downmix = null;
                }
                this.downmixMatrix = downmix;
                float gain;
                if (downmix != null) {
                    if (downmix.length == 0) {
                        throw new NoSuchElementException();
                    }
                    float[] firstRow = downmix[0];
                    Intrinsics.checkNotNullParameter(firstRow, "<this>");
                    float pick = 0.0f;
                    for (float coefficient : firstRow) {
                        pick += coefficient;
                    }
                    int lastRow = downmix.length - 1;
                    if (1 <= lastRow) {
                        int row = 1;
                        while (true) {
                            float[] rowValues = downmix[row];
                            Intrinsics.checkNotNullParameter(rowValues, "<this>");
                            float sum = 0.0f;
                            for (float coefficient : rowValues) {
                                sum += coefficient;
                            }
                            pick = Math.max(pick, sum);
                            if (row == lastRow) {
                                break;
                            } else {
                                row++;
                            }
                        }
                    }
                    // Example: for 6 channels each row sums to 1 + 0.707 + 0.707 = 2.414, so gain
                    // is about 0.414.
                    gain = 1.0f / pick;
                } else {
                    gain = 1.0f;
                }
                this.gain = gain;
                // буфер на весь отрезок, но не больше ~7,9 МБ
                long capacityFrames = Math.min(Math.floorDiv((this.endUs - startUs) * sampleRate + 999999, 1000000L),
                        7899956 / (outputChannelCount() * 2));
                // The duration is rounded up to whole frames, capped by the byte limit, and a
                // negative span becomes zero. Example: 10 s at 48000 Hz gives 480000 frames, under
                // the stereo cap of 1974989.
                this.samples = new short[(int) ((capacityFrames < 0L ? 0L : capacityFrames) * outputChannelCount())];
            } else if (sampleRate != currentRate || channelCount != this.channelCount) {
                return;
            }
            int frameBytes = channelCount * 2;
            long inputFrameCount = data.length / frameBytes;
            long capacity = this.samples.length / outputChannelCount();
            // Rounded to the nearest frame: at 48000 Hz, a chunk 0.5 s after startUs starts at
            // frame 24000.
            long startFrame = Math.floorDiv((presentationTimeUs - startUs) * sampleRate + 500000, 1000000L);
            long previousEnd = this.lastStartFrame;
            // sampleRate / 250 is the tolerance in frames, 192 at 48000 Hz; the sentinel skips
            // this check for the first chunk.
            if (previousEnd != Long.MIN_VALUE && Math.abs(startFrame - previousEnd) <= sampleRate / 250) {
                startFrame = this.lastStartFrame;
            }
            this.lastStartFrame = startFrame + inputFrameCount;
            // Frames before startUs and past capacity are skipped. Example: startFrame -100 with
            // 1024 input frames writes input frames 100 to 1023 to output frames 0 to 923.
            long firstFrame = Math.max(0L, -startFrame);
            long endFrame = Math.min(inputFrameCount, capacity - startFrame);
            if (endFrame > firstFrame) {
                float[][] matrix = this.downmixMatrix;
                for (long frame = firstFrame; frame < endFrame; frame++) {
                    int bytePos = (int) (frameBytes * frame);
                    int outIndex = (int) ((frame + startFrame) * outputChannelCount());
                    if (matrix == null) {
                        for (int ch = 0; ch < channelCount; ch++) {
                            // ⚒ Little-Endian: младший байт раньше, знак в старшем.
                            int pos = ch * 2 + bytePos;
                            int sample = RangeCoercionKt.coerceIn(data[pos] & 0xff | data[pos + 1] << 8, -32768, 32767);
                            samples[outIndex] = (short) sample;
                            int abs = Math.abs(sample);
                            if (abs > this.peakAmplitude) {
                                this.peakAmplitude = abs;
                            }
                            outIndex++;
                        }
                    } else {
                        // Each matrix row yields one output sample: the weighted sum of the raw
                        // input channels, scaled by gain, rounded and clamped to 16 bits.
                        for (float[] row : matrix) {
                            float sum = 0.0f;
                            for (int ch = 0; ch < channelCount; ch++) {
                                float coefficient = row[ch];
                                if (coefficient != 0.0f) {
                                    int pos = ch * 2 + bytePos;
                                    sum = coefficient * (data[pos] & 0xff | data[pos + 1] << 8) + sum;
                                }
                            }
                            int sample = RangeCoercionKt.coerceIn(MathKt.roundToInt(sum * this.gain), -32768, 32767);
                            samples[outIndex] = (short) sample;
                            int abs = Math.abs(sample);
                            if (abs > this.peakAmplitude) {
                                this.peakAmplitude = abs;
                            }
                            outIndex++;
                        }
                    }
                }
                // max keeps a chunk placed earlier in time from shortening the exported length.
                this.frameCount = Math.max(this.frameCount, (int) ((endFrame + startFrame) * outputChannelCount()));
            }
        }
    }

    public final int outputChannelCount() {
        int i = this.channelCount;
        if (i <= 2) {
            return i;
        }
        return 2;
    }

    // PCM 16 бит little-endian; после даунмикса поднимаем громкость, насколько позволяет пик
    public final byte[] toPcmBytes() {
        float gain = this.gain;
        float scale = 1.0f;
        // A boost happens only when a downmix set gain below 1 and something nonzero was written:
        // scale is the smaller of undoing the gain and reaching full scale at the peak. Example:
        // gain 0.414 and peak 10000 give min(2.414, 3.277) = 2.414.
        if (!(scale <= gain) && this.peakAmplitude != 0) {
            scale = Math.min(1.0f / gain, 32767.0f / this.peakAmplitude);
        }
        // frameCount already counts samples, so each takes two bytes, low byte first.
        byte[] out = new byte[this.frameCount * 2];
        for (int i = 0; i < this.frameCount; i++) {
            int value = scale == 1.0f
                    ? samples[i]
                    : RangeCoercionKt.coerceIn(MathKt.roundToInt(samples[i] * scale), -32768, 32767);
            int j = i * 2;
            out[j] = (byte) value;
            out[j + 1] = (byte) (value >> 8);
        }
        return out;
    }
}
