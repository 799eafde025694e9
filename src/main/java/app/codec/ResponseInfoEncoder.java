/*
 * Encoder singleton; loading it runs a one-step i_2 chain, and encode never returns normally.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ResponseInfoEncoder implements ObjectEncoder {
   public static final ResponseInfoEncoder INSTANCE = new ResponseInfoEncoder();

   static {
      i_2.x(i_2.p(Marker.class, new FieldTag(1)));
   }

   @Override
   public final void encode(Object value, Object output) {
      // The result of l0_2.a for the value is what gets thrown.
      throw l0_2.a(value);
   }
}
