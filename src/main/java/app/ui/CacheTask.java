/*
 * Runnable for PlayerActivity that does one of two cue-cache jobs for a uri in the directory
 * supplied by engineSource. Mode 0 rewrites the saved cue entry for the uri with active set to
 * false. Any other mode deletes the cache file named after the SHA-1 hex of the uri string plus
 * ".json". Errors are rethrown as they are, without wrapping.
 */
package app.ui;

import android.net.Uri;

import androidx.media3.decoder.ffmpeg.i_2;
import fun.garvevia.app.PlayerActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import kotlin.text.Charsets;

public final class CacheTask implements Runnable {
   public final int mode;
   public final PlayerActivity activity;
   public final Uri uri;

   public CacheTask(PlayerActivity activity, Uri uri, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.uri = uri;
   }

   public void run() {
      try {
         switch(this.mode) {
         case 0:
            // marks the saved cues of the uri inactive; failures are ignored
            try {
               LensManager manager = LensManager.SUBTITLE_CACHE;
               File dir = (File)this.activity.engineSource.getValue();
               String key = this.uri.toString();
               Saved saved = LensManager.readCachedCues(0L, dir, key);
               // Writes only when an entry exists and is still active, so running the task again
               // writes nothing.
               if (saved != null && saved.active) {
                  String name = saved.name;
                  List cues = saved.cues;
                  LensManager.writeCueFile(manager, dir, key, new Saved(name, cues, false));
               }
            } catch (Throwable e) {
            }

            return;
         default:
            // deletes the cue file named after the SHA-1 of the uri
            File dir = (File)this.activity.engineSource.getValue();
            String key = this.uri.toString();
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
               // For a Byte, %02x prints the unsigned value as two lowercase hex digits, so -1
               // becomes "ff"; the 20-byte digest becomes 40 characters.
               builder.append(String.format("%02x", b));
            }

            String fileName = i_2.k(builder.toString(), ".json");
            // The result of delete is ignored, so a missing file raises no error.
            new File(dir, fileName).delete();
            return;
         }
      } catch (Throwable thrown) {
         // Rethrows the original throwable, including a checked NoSuchAlgorithmException,
         // unchanged.
         throw sneakyThrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
