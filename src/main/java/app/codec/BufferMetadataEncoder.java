/*
 * Encoder singleton whose encode always throws; class loading runs the two-level i_2 chain below.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class BufferMetadataEncoder implements ObjectEncoder {
   public static final BufferMetadataEncoder INSTANCE = new BufferMetadataEncoder();

   static {
      // INSTANCE is already assigned when this block runs, since static initialisers run in text
      // order.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
