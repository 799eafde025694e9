/*
 * Stand-in for the encoder library's object encoder: encode writes a value's fields into the
 * context it is given.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
