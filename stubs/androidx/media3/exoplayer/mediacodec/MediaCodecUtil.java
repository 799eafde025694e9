/*
 * Stand-in for media3's MediaCodecUtil. getDecoderInfos lists, from android.media.MediaCodecList,
 * the platform decoders of a MIME type (as a1.u_2, in the platform's order), keeping only secure
 * ones when secure is asked for and tunneling ones when tunneling is. b gives the MIME type under
 * which a format's decoders may also be listed: the base type of a Dolby Vision stream's codecs,
 * or null.
 */
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public static List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws a1.f0_2 {
        ArrayList result = new ArrayList();
        MediaCodecInfo[] codecs;
        try {
            codecs = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            throw new a1.f0_2(e);
        }
        for (MediaCodecInfo info : codecs) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilities;
                try {
                    capabilities = info.getCapabilitiesForType(type);
                } catch (RuntimeException e) {
                    continue;
                }
                boolean isSecure = capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                boolean isTunneling = capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback);
                if ((secure && !isSecure) || (tunneling && !isTunneling)) {
                    continue;
                }
                result.add(new a1.u_2(info.getName(), mimeType, capabilities));
            }
        }
        return Collections.unmodifiableList(result);
    }

    public static String b(o0.n_2 format) {
        if (!"video/dolby-vision".equals(format.n) || format.k == null) {
            return null;
        }
        String codecs = format.k;
        if (codecs.startsWith("dvhe") || codecs.startsWith("dvh1")) {
            return "video/hevc";
        }
        if (codecs.startsWith("dvav") || codecs.startsWith("dva1")) {
            return "video/avc";
        }
        return null;
    }
}
