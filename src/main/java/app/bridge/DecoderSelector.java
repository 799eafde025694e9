/*
 * Shared stateless decoder policy: e passes codec lookup to i0_2.e unchanged, and h scores a codec
 * by its name. Example: c2.android.aac.decoder scores 1, OMX.MTK.AUDIO.DECODER.RAW scores -1 while
 * r0.v_2.a is below 26, and any other name scores 0.
 */
package app.bridge;

import app.bridge.b0_2;
import app.bridge.f0_2;
import app.bridge.h0_2;
import app.bridge.i0_2;
import app.bridge.u_2;

import java.util.List;

public final class DecoderSelector implements b0_2, h0_2 {
   public static final DecoderSelector INSTANCE = new DecoderSelector();

   @Override
   public List e(String mimeType, boolean secure, boolean tunneling) throws f0_2 {
      return i0_2.e(mimeType, secure, tunneling);
   }

   // Software decoders rank first; the MTK raw audio decoder ranks last before API 26.
   @Override
   public int h(Object codecInfo) {
      String name = ((u_2)codecInfo).a;
      if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
         if (r0.v_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
         }

         return 0;
      }

      return 1;
   }
}
