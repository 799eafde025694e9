/*
 * Encoder singleton with a five-level i_2 static chain and an encode that throws for every value.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ModuleSummaryEncoder implements ObjectEncoder {
   public static final ModuleSummaryEncoder INSTANCE = new ModuleSummaryEncoder();

   static {
      // If this chain throws, first use fails with ExceptionInInitializerError and later uses with
      // NoClassDefFoundError.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
