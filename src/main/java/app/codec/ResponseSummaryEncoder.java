/*
 * Encoder singleton with a three-level i_2 static chain; encode throws for every value.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ResponseSummaryEncoder implements ObjectEncoder {
   public static final ResponseSummaryEncoder INSTANCE = new ResponseSummaryEncoder();

   static {
      // Runs once per class load, on the first access to INSTANCE.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
