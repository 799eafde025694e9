/*
 * Loudness update listener that returns the given loudness bundle unchanged; owner is stored but
 * never read here.
 */
package app.bridge;

import app.bridge.o_2;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
   public final o_2 owner;

   public LoudnessListener(o_2 where) {
      this.owner = where;
   }

   @Override
   public final Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle loudness) {
      return loudness;
   }
}
