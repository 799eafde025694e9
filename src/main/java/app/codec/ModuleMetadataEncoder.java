/*
 * Encoder singleton with an eleven-level i_2 static chain, run once when the class first loads,
 * and an encode that always throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class ModuleMetadataEncoder implements ObjectEncoder {
   public static final ModuleMetadataEncoder INSTANCE = new ModuleMetadataEncoder();

   static {
      // Eleven p calls on Marker.class, the innermost taking FieldTag(1), joined by h steps 2
      // through 11; x runs last.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
