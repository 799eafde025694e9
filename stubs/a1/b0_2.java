/*
 * Stand-in for media3's MediaCodecSelector: lists the decoders to try for a MIME type.
 */
package a1;

import java.util.List;

public interface b0_2 {
    List e(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws f0_2;
}
