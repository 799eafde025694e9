/*
 * How telemetry objects are written as JSON: the encoder for each object class, the encoder for
 * each value class, the fallback for classes with neither, and whether null fields are left out.
 */
package app.json;

import encoding.ObjectEncoder;

import java.util.HashMap;
import java.util.Map;

public final class JsonEncoderConfig {
    public final Map<Class, ObjectEncoder> objectEncoders = new HashMap<>();
    public final Map<Class, ObjectEncoder> valueEncoders = new HashMap<>();
    public ObjectEncoder fallbackEncoder;
    public boolean ignoreNullValues;

    public JsonEncoderConfig register(Class type, ObjectEncoder encoder) {
        objectEncoders.put(type, encoder);
        return this;
    }
}
