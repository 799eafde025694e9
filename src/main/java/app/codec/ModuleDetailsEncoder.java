/*
 * Encoder singleton; first use of the class runs a three-level i_2 chain, and encode always
 * throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ModuleDetailsEncoder implements ObjectEncoder {
   public static final ModuleDetailsEncoder INSTANCE = new ModuleDetailsEncoder();

   static {
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object output) {
      // No call returns normally.
      throw l0_2.a(value);
   }
}
