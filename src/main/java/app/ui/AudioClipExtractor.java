/*
 * Cuts the span from startTime to endTime out of one audio track of a media Uri and returns the
 * bytes with their MIME type, or null on any failure. invoke opens a MediaExtractor and collects
 * the audio tracks. MediaTrackHelper.pickTrack then chooses one by itemId, mode and title.
 * MediaTrackHelper.cutAac is tried for AAC, and MediaTrackHelper.cutToWav is used for other tracks
 * or when that fails. The shared status flag is set only when no track is picked, which lets the
 * caller tell that case apart from a failed cut.
 */
package app.ui;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

// Выпилить выбранный отрезок аудиодорожки → (bytes, mime) либо null, если не вышло.
// AAC → «audio/mp4», прочее → «audio/wav».
public final class AudioClipExtractor implements Function0<Pair<byte[], String>> {

    public final Context context;
    public final Uri uri;
    public final int itemId;
    public final int mode;
    public final long startTime;
    public final long endTime;
    public final String title;

    /**
     * Shared with the caller. invoke sets element to true only when pickTrack returns null and
     * never sets it back to false.
     */
    public final Ref.BooleanRef status;

    public AudioClipExtractor(
            Context context,
            Uri uri,
            long startTime,
            long endTime,
            int mediaSourceMode,
            String title,
            int itemId,
            Ref.BooleanRef status
    ) {
        this.context = context;
        this.uri = uri;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mediaSourceMode;
        this.title = title;
        this.itemId = itemId;
        this.status = status;
    }

    @Override
    public final Pair<byte[], String> invoke() {
        MediaExtractor extractor = new MediaExtractor();
        Pair<byte[], String> result = null;
        try {
            extractor.setDataSource(context, uri, null);
            // The two lists stay index-aligned. pickTrack sees only the MIME list and returns a
            // position in it, and tracks.get maps that position back to the extractor's track
            // index; e.g. tracks [1, 3] with pick 1 gives track 3.
            ArrayList<Integer> tracks = new ArrayList<>();
            ArrayList<String> mimes = new ArrayList<>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    tracks.add(i);
                    mimes.add(mime);
                }
            }
            Integer idx = MediaTrackHelper.pickTrack(itemId, mode, title, mimes);
            if (idx == null) {
                Log.i("NmnMining", "дорожки " + title + " извлекатель телефона не видит (видит " + mimes + ")");
                status.element = true;
                return null;
            }
            int track = tracks.get(idx);
            MediaFormat fmt = extractor.getTrackFormat(track);
            String trackMime = fmt.getString(MediaFormat.KEY_MIME);
            // A null MIME on the chosen track ends with null and does not set status.
            if (trackMime == null) return null;

            // AAC идёт в m4a; если не вышло или это не AAC — режем в WAV.
            boolean aac = MediaFormat.MIMETYPE_AUDIO_AAC.equals(trackMime);

            byte[] bytes = null;
            String mime = "audio/wav";
            if (aac) {
                bytes = MediaTrackHelper.cutAac(context, extractor, track, fmt, startTime, endTime);
                if (bytes != null) {
                    mime = "audio/mp4";
                }
            }
            // Reached for non-AAC tracks and when cutAac returned null; mime is reset to audio/wav
            // in both cases.
            if (bytes == null) {
                bytes = MediaTrackHelper.cutToWav(extractor, track, fmt, startTime, endTime);
                mime = "audio/wav";
            }
            // When both cutters fail, result stays null, so the finally block releases the
            // extractor before returning.
            if (bytes == null) return null;
            result = new Pair<>(bytes, mime);
        } catch (Exception e) {
            Log.w("NmnMining", "звук реплики не вырезался", e);
            return null;
        } finally {
            // На путях без результата освобождение не должно ронять вызов.
            if (result == null) {
                try { extractor.release(); } catch (Exception ignored) {}
            }
        }
        // On success the finally block skips release, so this is the only release on that path.
        extractor.release();
        return result;
    }
}
