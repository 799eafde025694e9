/*
 * Encoder singleton; its static block runs a six-level i_2 chain, and encode always throws.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

public final class PipelineRecordEncoder implements ObjectEncoder {
   public static final PipelineRecordEncoder INSTANCE = new PipelineRecordEncoder();

   static {
      // Six p calls, innermost on FieldTag(1), separated by h steps 2 through 6, then one x.
      i_2.x(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void encode(Object value, Object output) {
      throw l0_2.a(value);
   }
}
