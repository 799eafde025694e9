/*
 * Encoder singleton; the first use of the class runs a five-level i_2 chain, and encode always
 * throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ResponseRecordEncoder implements ObjectEncoder {
   public static final ResponseRecordEncoder INSTANCE = new ResponseRecordEncoder();

   static {
      // Innermost first: p with FieldTag(1), then h with 2 to 5, each followed by another p.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
