/*
 * Encoder singleton; loading it runs a two-level i_2 chain, and encode always throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class BufferStatsEncoder implements ObjectEncoder {
   public static final BufferStatsEncoder INSTANCE = new BufferStatsEncoder();

   static {
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
   }

   @Override
   public final void encode(Object value, Object output) {
      // A null result from l0_2.a would turn this throw into a NullPointerException.
      throw l0_2.a(value);
   }
}
