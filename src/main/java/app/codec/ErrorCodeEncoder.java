/*
 * Writes one field, errorCode, from a Caches object into an ObjectEncoderContext.
 */
package app.codec;

import androidx.media3.decoder.ffmpeg.i_2;
import java.io.IOException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class ErrorCodeEncoder implements ObjectEncoder {
  public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  /**
   * Built once at class load from Marker and FieldTag(1) via i_2.p and i_2.q.
   */
  public static final FieldDescriptor errorCodeDescriptor = (
      new FieldDescriptor(
          "errorCode",
          i_2.q(i_2.p(Marker.class, new FieldTag(1)))
      )
  );

  @Override
  public void encode(Object object, Object context) throws IOException {
    // Wrong object or context types throw ClassCastException; an IOException from add reaches the
    // caller.
    Caches caches = (Caches)object;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
    encoderContext.add(ErrorCodeEncoder.errorCodeDescriptor, caches.errorCode);
  }
}
