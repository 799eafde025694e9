/*
 * Writes a RecognizerEvent's inference event, image info and recognizer options into an
 * ObjectEncoderContext, each under a descriptor created once at class load.
 */
package app.codec;

import androidx.media3.decoder.ffmpeg.i_2;
import java.io.IOException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

/** Encodes a {@link RecognizerEvent} as three fields. */
public final class RecognizerEventEncoder implements ObjectEncoder {
  public static final RecognizerEventEncoder INSTANCE = new RecognizerEventEncoder();

  /**
   * The three descriptors differ only in name and in the FieldTag number, 1, 2 and 3,
   * which follows the order the fields are written.
   */
  public static final FieldDescriptor inferenceEventDescriptor = (
      new FieldDescriptor(
          "inferenceCommonLogEvent",
          i_2.q(i_2.p(Marker.class, new FieldTag(1)))
      )
  );
  public static final FieldDescriptor imageInfoDescriptor = (
      new FieldDescriptor(
          "imageInfo",
          i_2.q(i_2.p(Marker.class, new FieldTag(2)))
      )
  );
  public static final FieldDescriptor recognizerOptionsDescriptor = (
      new FieldDescriptor(
          "recognizerOptions",
          i_2.q(i_2.p(Marker.class, new FieldTag(3)))
      )
  );

  @Override
  public void encode(Object object, Object context) throws IOException {
    // An object that is not a RecognizerEvent, or a context that is not an ObjectEncoderContext,
    // throws ClassCastException before anything is written.
    RecognizerEvent event = (RecognizerEvent)object;
    ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
    // If an add throws IOException, the later fields are not written.
    encoderContext.add(RecognizerEventEncoder.inferenceEventDescriptor, event.inferenceEvent);
    encoderContext.add(RecognizerEventEncoder.imageInfoDescriptor, event.imageInfo);
    encoderContext.add(RecognizerEventEncoder.recognizerOptionsDescriptor, event.options);
  }
}
