/*
 * Stand-in for media3's MediaCodecInfo: one platform decoder, with its name a and the MIME type b
 * it is listed for. c tells whether it can decode a format and d whether it can switch to a format
 * without being reset; both answer from android.media.MediaCodecInfo.
 */
package a1;

import android.media.MediaCodecInfo;

public final class u_2 {
    public final String a;
    public final String b;
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public u_2(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        this.a = name;
        this.b = mimeType;
        this.capabilities = capabilities;
    }

    public boolean c(o0.n_2 format, boolean isFormatFunctionallySupported) {
        if (capabilities == null) {
            return false;
        }
        if (format.width > 0 && format.height > 0) {
            MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
            if (video != null && !video.isSizeSupported(format.width, format.height)) {
                return false;
            }
        }
        if (format.sampleRate > 0) {
            MediaCodecInfo.AudioCapabilities audio = capabilities.getAudioCapabilities();
            if (audio != null && !audio.isSampleRateSupported(format.sampleRate)) {
                return false;
            }
        }
        return true;
    }

    public boolean d(o0.n_2 format) {
        return capabilities != null
                && (capabilities.getVideoCapabilities() == null
                        || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback));
    }
}
