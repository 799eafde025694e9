/*
 * Stand-in for the encoder library's configuration builder: generate registers the encoder of a
 * type.
 */
package encoding;

import java.util.HashMap;

public final class EncoderBuilder {
    public final HashMap<Class, ObjectEncoder> encoders = new HashMap<>();

    public EncoderBuilder generate(Class type, ObjectEncoder encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
