/*
 * Encoder singleton; its static block makes one i_2.p call with IndexedValue(1) and passes it to
 * i_2.x, and accept always throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoder.ObjectEncoder;

public final class OptionStatsEncoder implements ObjectEncoder {
   public static final OptionStatsEncoder INSTANCE = new OptionStatsEncoder();

   static {
      i_2.x(i_2.p(Marker.class, new IndexedValue(1)));
   }

   @Override
   public final void accept(Object value, Object output) {
      throw l0_2.a(value);
   }
}
