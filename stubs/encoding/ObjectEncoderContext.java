/*
 * Stand-in for the encoder library's encoding context: add writes one field of the object being
 * encoded.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    void add(FieldDescriptor field, Object value) throws IOException;
}
