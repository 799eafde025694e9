/*
 * Singleton encoder that, on class initialization, runs a three-level chain of i_2 calls over
 * Marker.
 */
package app.codec;

import androidx.fragment.app.l0_2;
import androidx.media3.decoder.ffmpeg.i_2;
import encoding.ObjectEncoder;

/** Encoder whose {@code encode} always throws; loading it builds a nested field configuration. */
public final class UnusedValueEncoder implements ObjectEncoder {
  public static final UnusedValueEncoder INSTANCE = new UnusedValueEncoder();

  static {
    // Runs after INSTANCE is created; the innermost call takes FieldTag(1), and the
    // outer i_2.h layers add 2, then 3.
    i_2.x(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class,
        i_2.h(i_2.p(Marker.class, new FieldTag(1)), 2)), 3)));
  }

  @Override
  public void encode(Object object, Object context) {
    throw l0_2.a(object);
  }
}
