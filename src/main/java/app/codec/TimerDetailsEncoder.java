/*
 * Singleton encoder whose class initialiser runs a four-level i_2 chain and whose encode always
 * throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class TimerDetailsEncoder implements ObjectEncoder {
   public static final TimerDetailsEncoder INSTANCE = new TimerDetailsEncoder();

   static {
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object output) {
      // Whatever l0_2.a returns for the value is thrown, so no call returns normally.
      throw l0_2.a(value);
   }
}
