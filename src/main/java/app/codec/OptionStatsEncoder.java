/*
 * Encoder singleton; its static block makes one i_2.p call with FieldTag(1) and passes it to
 * i_2.x, and encode always throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class OptionStatsEncoder implements ObjectEncoder {
   public static final OptionStatsEncoder INSTANCE = new OptionStatsEncoder();

   static {
      i_2.x(i_2.p(Marker.class, new FieldTag(1)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
