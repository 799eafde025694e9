/*
 * Shared stateless decoder policy: e passes codec lookup to MediaCodecUtil.getDecoderInfos
 * unchanged, and h scores a codec by its name. Example: c2.android.aac.decoder scores 1,
 * OMX.MTK.AUDIO.DECODER.RAW scores -1 while r0.v_2.a is below 26, and any other name scores 0.
 */
package app.bridge;

import a1.b0_2;
import a1.f0_2;
import a1.h0_2;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import a1.u_2;

import java.util.List;

public final class DecoderSelector implements b0_2, h0_2 {
   public static final DecoderSelector INSTANCE = new DecoderSelector();

   @Override
   public List e(String mimeType, boolean secure, boolean tunneling) throws f0_2 {
      return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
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
