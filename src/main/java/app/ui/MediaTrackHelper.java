/*
 * Helpers for mining cards: picking and cutting a cue's audio with the phone's own extractor (AAC
 * stays AAC in an M4A, anything else is decoded to WAV), WebP frames, the card JSON that
 * /api/vocab/add takes, and the texts around a save (the server's notice, and where a card already
 * in the deck came from).
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of static helpers with no shared state: readVia keeps a server "via" value only when it is
 * in KNOWN, and viaSuffix turns such a value into the localised " · from …" tail shown beside a
 * card. buildCardJson and encodeBitmap prepare what a save sends. For audio, pickTrack picks a
 * position among the audio tracks, and cutAac or cutToWav then reads that track from the given
 * extractor. Both select the track, cut at most MAX_CLIP_US from the start time and unselect it
 * again. cutToWav wraps its decoded PCM with toWav.
 */
public final class MediaTrackHelper {
    /** The places a card can have been mined from, as the server names them. */
    public static final Set KNOWN = Collections.unmodifiableSet(new HashSet(Arrays.asList(
            "lens", "ocr", "manga", "reader", "browser", "youtube", "player", "asbplayer", "site")));

    /** Longest clip cut, in microseconds. */
    public static final long MAX_CLIP_US = 20_000_000L;

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private MediaTrackHelper() {
    }

    // ---- texts --------------------------------------------------------------------------------

    /** The notice the server attached to a save, or null. */
    public static String messageFrom(JSONObject json) {
        if (json == null) {
            return null;
        }
        // isNull catches a JSON null, so it counts as blank instead of being turned into text.
        String notice = json.isNull("notice") ? "" : json.optString("notice", "");
        // Surrounding blanks are trimmed: "  saved " gives "saved", and "   " gives null.
        return notice.trim().isEmpty() ? null : notice.trim();
    }

    /** Where a card in the deck was mined from, or "" when unknown. */
    public static String readVia(JSONObject status) {
        if (status == null) {
            return "";
        }
        String via = status.optString("via", "");
        // The match is exact and case-sensitive, so "Lens" or any unlisted source gives "".
        return KNOWN.contains(via) ? via : "";
    }

    /** " · from the lens" and so on for a known source; "" otherwise. */
    public static String viaSuffix(String through) {
        if (through == null || through.isEmpty()) {
            return "";
        }
        int res;
        // Any non-empty value not listed falls to the player text. That includes "player" and
        // "asbplayer", and also values outside KNOWN, because this method does not check KNOWN
        // itself.
        switch (through) {
            case "lens":
            case "ocr":
                res = R_VIA_LENS;
                break;
            case "manga":
            case "reader":
                res = R_VIA_READER;
                break;
            case "browser":
            case "youtube":
            case "site":
                res = R_VIA_BROWSER;
                break;
            default:
                res = R_VIA_PLAYER;
                break;
        }
        // The suffix starts with a space, a middle dot and a space, so it can be appended straight
        // after other text.
        return " \u00b7 " + LocaleResources.get(res);
    }

    private static final int R_VIA_LENS = fun.garvevia.app.R.string.mn_cherez_lupu;
    private static final int R_VIA_READER = fun.garvevia.app.R.string.mn_iz_chitalki;
    private static final int R_VIA_BROWSER = fun.garvevia.app.R.string.mn_iz_brauzera;
    private static final int R_VIA_PLAYER = fun.garvevia.app.R.string.mn_iz_pleera;

    // ---- cards --------------------------------------------------------------------------------

    /**
     * The body of /api/vocab/add for word, mined from source ("manga", "asbplayer", ...), with its
     * page, title, sentence and uploaded media names; empty values are left out.
     */
    public static JSONObject buildCardJson(LookupWord word, String source, String sourceUrl, String sourceTitle,
                                           String sentence, String image, String audio, String deckId) {
        try {
            // These five fields are put whatever their values; only the optional ones below are
            // filtered.
            JSONObject card = new JSONObject()
                    .put("jp", word.jp)
                    .put("kana", word.kana)
                    .put("ru", word.ru)
                    .put("written", word.written)
                    .put("source", source);
            putIfSet(card, "sourceUrl", sourceUrl);
            putIfSet(card, "sourceTitle", sourceTitle);
            putIfSet(card, "sentence", sentence);
            putIfSet(card, "image", image);
            putIfSet(card, "audio", audio);
            putIfSet(card, "deckId", deckId);
            return card;
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        // Both null and "" leave the key out entirely rather than sending an empty string.
        if (value != null && !value.isEmpty()) {
            json.put(key, value);
        }
    }

    /** A frame as lossy WebP at quality 80. */
    public static byte[] encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // WEBP_LOSSY exists only from API 30; older devices use the older WEBP constant.
        Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        bitmap.compress(format, 80, out);
        return out.toByteArray();
    }

    // ---- audio --------------------------------------------------------------------------------

    /**
     * The position among the file's audio tracks (given by MIME type) to cut: the one the player
     * plays when the extractor sees it, the only one when there is one, else null.
     */
    public static Integer pickTrack(int itemId, int mode, String title, ArrayList<String> mimes) {
        // An itemId inside the list is used as is. With mimes of size 3, itemId 1 gives 1, and
        // itemId -1 gives null. With a single track and itemId -1 the result is 0, and an empty
        // list always gives null.
        if (itemId >= 0 && itemId < mimes.size()) {
            return Integer.valueOf(itemId);
        }
        if (mimes.size() == 1) {
            return Integer.valueOf(0);
        }
        return null;
    }

    /** Copies the AAC samples from startMs to endMs into an M4A file; null when that fails. */
    public static byte[] cutAac(Context context, MediaExtractor extractor, int track, MediaFormat format, long startMs, long endMs) {
        File out = null;
        MediaMuxer muxer = null;
        try {
            // MediaMuxer writes to a path, so the clip goes through a temp file in the cache,
            // which the finally block deletes on every path.
            out = File.createTempFile("clip", ".m4a", context.getCacheDir());
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The track must be added before start(); the muxer accepts no tracks after that.
            int dst = muxer.addTrack(format);
            muxer.start();
            long startUs = startMs * 1000L;
            // For example, start 5000 ms and end 40000 ms give startUs 5,000,000 and endUs
            // min(40,000,000, 25,000,000), a 20-second clip.
            long endUs = Math.min(endMs * 1000L, startUs + MAX_CLIP_US);
            extractor.selectTrack(track);
            // Seeking to the previous sync sample can land before startUs; the t >= startUs test
            // below skips those early samples.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // The buffer takes the format's max input size, or 256 KiB when the format has none,
            // and is never smaller than 64 KiB.
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(Math.max(size, 64 * 1024));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int written = 0;
            while (true) {
                int n = extractor.readSampleData(buffer, 0);
                long t = extractor.getSampleTime();
                // Reading ends at end of stream (n < 0) or at the first sample past endUs.
                if (n < 0 || t > endUs) {
                    break;
                }
                if (t >= startUs) {
                    // Timestamps are shifted so that the clip starts at zero, and the extractor's
                    // sync flag becomes the muxer's key-frame flag.
                    info.set(0, n, t - startUs, (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(dst, buffer, info);
                    written++;
                }
                extractor.advance();
            }
            extractor.unselectTrack(track);
            muxer.stop();
            muxer.release();
            // Nulling the muxer after release stops the finally block from releasing it a second
            // time.
            muxer = null;
            // Zero written samples, for example when the start lies past the end of the track,
            // give null rather than an empty file.
            return written == 0 ? null : Files.readAllBytes(out.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // The muxer is still set only when something failed before the normal release.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            if (out != null) {
                out.delete();
            }
        }
    }

    /** Decodes the track from startMs to endMs with the phone's decoder into a WAV; null on failure. */
    public static byte[] cutToWav(MediaExtractor extractor, int track, MediaFormat format, long startMs, long endMs) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(format, null, null, 0);
            codec.start();
            long startUs = startMs * 1000L;
            long endUs = Math.min(endMs * 1000L, startUs + MAX_CLIP_US);
            extractor.selectTrack(track);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // The loop is bounded by 10 seconds of wall-clock time; if the deadline passes,
            // whatever PCM has been collected so far is still returned as a WAV.
            long deadline = android.os.SystemClock.elapsedRealtime() + 10_000L;
            while (!outputDone && android.os.SystemClock.elapsedRealtime() < deadline) {
                if (!inputDone) {
                    // Both dequeue calls wait at most 10,000 µs, so a stalled codec only spins the
                    // loop until the deadline.
                    int in = codec.dequeueInputBuffer(10_000L);
                    if (in >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(in);
                        int n = extractor.readSampleData(buf, 0);
                        long t = extractor.getSampleTime();
                        // End of stream is queued once, either when the track runs out or when it
                        // passes endUs; inputDone then stops further input.
                        if (n < 0 || t > endUs) {
                            codec.queueInputBuffer(in, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, n, t, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10_000L);
                // The decoder's actual output rate and channel count replace the container's
                // values, because the WAV header must describe the PCM as decoded.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    // Only buffers timed within startUs..endUs are kept, which drops the pre-roll
                    // decoded from the earlier sync point.
                    if (info.size > 0 && info.presentationTimeUs >= startUs && info.presentationTimeUs <= endUs) {
                        ByteBuffer buf = codec.getOutputBuffer(out);
                        byte[] chunk = new byte[info.size];
                        buf.position(info.offset);
                        buf.get(chunk);
                        pcm.write(chunk, 0, chunk.length);
                    }
                    // Every dequeued buffer goes back to the codec whether it was kept or not;
                    // otherwise the decoder would run out of output buffers.
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            extractor.unselectTrack(track);
            byte[] data = pcm.toByteArray();
            return data.length == 0 ? null : toWav(data, sampleRate, channels);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (codec != null) {
                try {
                    // stop() can throw when the codec never started, so it is guarded, and release
                    // still runs.
                    codec.stop();
                } catch (RuntimeException ignored) {
                }
                codec.release();
            }
        }
    }

    /** 16-bit little-endian PCM wrapped in a WAV header. */
    public static byte[] toWav(byte[] pcm, int sampleRate, int channels) {
        // For example, 44100 Hz stereo gives 44100 × 2 × 2 = 176,400 bytes a second, because the
        // header declares 2 bytes per sample.
        int byteRate = sampleRate * channels * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus its first 8 bytes: the 36 remaining header bytes
        // plus the data.
        header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + pcm.length).put(new byte[]{'W', 'A', 'V', 'E'});
        // The fmt chunk is 16 bytes: format 1 (integer PCM), the channel count, the rate, the byte
        // rate, a block align of channels × 2 and 16 bits per sample.
        header.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * 2)).putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'}).putInt(pcm.length);
        // The 44-byte header is followed directly by the samples, with no padding.
        byte[] wav = new byte[44 + pcm.length];
        System.arraycopy(header.array(), 0, wav, 0, 44);
        System.arraycopy(pcm, 0, wav, 44, pcm.length);
        return wav;
    }
}
