/*
 * Builds and saves one flashcard note for a subtitle cue, run as a no-argument function. It
 * encodes the optional video frame to WebP and uploads it. It then cuts the cue's audio from the
 * media, either through the Matroska task or the extractor task with a fallback between them, and
 * uploads the clip. Finally it passes the note to ApiClient.saveWord. Each upload is skipped when
 * its input is missing or fails, so the note is still saved with whatever media succeeded. The
 * returned Mined value reports byte counts, which uploads produced names, and whether audio was
 * judged missing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import fun.garvevia.app.PlayerActivity;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class CardTask implements Function0 {
   public final Bitmap frame;
   public final Uri mediaUri;
   public final PlayerActivity activity;
   public final MkvCue cue;
   public final int trackIndex;
   public final HeardAudio subtitleTrack;
   public final LookupWord word;
   public final String fileName;
   /**
    * Passed with fileName to AudioCutter.formatSource to build the note's source text.
    */
   public final long timestampMs;

   public CardTask(Bitmap frame, Uri mediaUri, PlayerActivity activity, MkvCue cue, int trackIndex, HeardAudio subtitleTrack, LookupWord word, String fileName, long timestampMs) {
      super();
      this.frame = frame;
      this.mediaUri = mediaUri;
      this.activity = activity;
      this.cue = cue;
      this.trackIndex = trackIndex;
      this.subtitleTrack = subtitleTrack;
      this.word = word;
      this.fileName = fileName;
      this.timestampMs = timestampMs;
   }

   @Override
   public final Object invoke() {
      String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
      byte[] frameBytes = null;
      Bitmap frame = this.frame;
      // A null frame, or an encoding that throws, leaves frameBytes null, which skips the image
      // upload and reports a frame size of 0.
      if (frame != null) {
         Object encoded;
         try {
            encoded = MediaTrackHelper.encodeBitmap(frame);
         } catch (Throwable e) {
            encoded = new Result.Failure(e);
         }

         if (encoded instanceof Result.Failure) {
            encoded = null;
         }

         frameBytes = (byte[])encoded;
      }

      PlayerActivity activity = this.activity;
      String imageName;
      if (frameBytes != null) {
         ExecutorService executor = ApiClient.executor;
         imageName = ApiClient.uploadMedia(activity, frameBytes, "image/webp", "frame.webp");
      } else {
         imageName = null;
      }

      Uri mediaUri = this.mediaUri;
      MkvCue cue = this.cue;
      String audioName;
      int clipLength;
      boolean audioMissing;
      // Without a media URI no audio is cut: the clip length is 0, no audio name is set and audio
      // is not reported missing.
      if (mediaUri != null) {
         long startMs = cue.startMs;
         long endMs = cue.endMs;
         HeardAudio track = this.subtitleTrack;
         String codec = track != null ? track.mime : null;
         int channels = track != null ? track.sameMimeOrdinal : 0;
         String language = track != null ? track.trackId : null;
         // the clip is capped at 20 seconds after the cue start
         long clipEndMs = Math.min(endMs, 20000L + startMs);
         int trackIndex = this.trackIndex;
         ClipTrackKey spec = new ClipTrackKey(channels, trackIndex, language, codec);
         // status is handed only to the Matroska task and attempted only to the extractor task, so
         // each holds what that task records.
         Ref.BooleanRef attempted = new Ref.BooleanRef();
         Ref.ObjectRef status = new Ref.ObjectRef();
         // Both tasks get the capped end, e.g. a cue from 5000 to 40000 ms is cut from 5000 to
         // min(40000, 25000) = 25000 ms.
         WavClipLoader mkvTask = new WavClipLoader(activity, mediaUri, startMs, clipEndMs, spec, status);
         AudioClipExtractor extractorTask = new AudioClipExtractor(activity, mediaUri, startMs, clipEndMs, trackIndex, codec, channels, attempted);
         Set codecs = AudioCutter.mkvFirstCodecs;
         String codecKey;
         if (codec != null) {
            codecKey = codec.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(codecKey, "toLowerCase(...)");
         } else {
            codecKey = null;
         }

         // codecs in this set try the Matroska path first, the others fall back to it
         Pair clip;
         if (CollectionsKt.contains(codecs, codecKey)) {
            clip = (Pair)mkvTask.invoke();
            if (clip == null) {
               MatroskaStatus failure = (MatroskaStatus)status.element;
               // A Matroska failure with a known status other than NOT_MATROSKA or NO_DECODER
               // stops here with no clip, while a null status still falls through to the
               // extractor.
               if (failure != null && failure != MatroskaStatus.NOT_MATROSKA && failure != MatroskaStatus.NO_DECODER) {
                  clip = null;
               } else {
                  clip = (Pair)extractorTask.invoke();
               }
            }
         } else {
            clip = (Pair)extractorTask.invoke();
            if (clip == null) {
               clip = (Pair)mkvTask.invoke();
            }
         }

         // Audio counts as missing only when no clip was made and the extractor flag is set; a
         // null status maps to -1 and so counts as missing, as does any status whose mapped case
         // is not 1, 2 or 3.
         if (clip == null && attempted.element) {
            MatroskaStatus failure = (MatroskaStatus)status.element;
            int mapped;
            if (failure == null) {
               mapped = -1;
            } else {
               mapped = failure == MatroskaStatus.OK ? 1 : failure == MatroskaStatus.NO_TRACK ? 2 : failure == MatroskaStatus.EMPTY ? 3 : 0;
            }

            audioMissing = mapped != 1 && mapped != 2 && mapped != 3;
         } else {
            audioMissing = false;
         }

         if (clip != null) {
            Object mime = clip.getSecond();
            byte[] clipBytes = (byte[])clip.getFirst();
            clipLength = clipBytes.length;
            // Only a MIME type equal to audio/wav gets the .wav name; every other type is uploaded
            // as clip.m4a.
            String clipName = Intrinsics.areEqual(mime, "audio/wav") ? "clip.wav" : "clip.m4a";
            ExecutorService executor = ApiClient.executor;
            audioName = ApiClient.uploadMedia(activity, clipBytes, (String)mime, clipName);
         } else {
            clipLength = 0;
            audioName = null;
         }
      } else {
         clipLength = 0;
         audioMissing = false;
         audioName = null;
      }

      // cue is read here even when mediaUri is null, so it must never be null.
      JSONObject note = MediaTrackHelper.buildCardJson(this.word, "asbplayer", "", AudioCutter.formatSource(this.timestampMs, this.fileName), cue.text, imageName, audioName, null);
      ExecutorService executor = ApiClient.executor;
      OtaResult result = ApiClient.saveWord(activity, note);
      return new Mined(result, frameBytes != null ? frameBytes.length : 0, clipLength, imageName != null, audioName != null, audioMissing);
   }
}
