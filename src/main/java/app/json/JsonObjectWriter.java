/*
 * Writes an object graph as JSON for telemetry upload. Plain values, strings, maps, collections,
 * arrays and byte arrays (as base64) are written directly; any other object is written as a JSON
 * object whose fields its registered encoder adds, through this writer as the encoder context.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class JsonObjectWriter implements ObjectEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class, ObjectEncoder> objectEncoders;
    private final Map<Class, ObjectEncoder> valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonObjectWriter(Writer writer, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        // Every write and add goes through this one JsonWriter, so nesting state is shared across
        // the recursive calls.
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Order of the checks matters. A String is caught as a CharSequence. byte[] is tested before
     * the general array branch, so new byte[]{1, 2, 3} becomes the string "AQID" and not [1,2,3].
     * Maps, collections and arrays recurse through write for every element.
     */
    public JsonObjectWriter write(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            jsonWriter.value(value.toString());
        } else if (value instanceof byte[]) {
            jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Enum) {
            jsonWriter.value(((Enum) value).name());
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Keys pass through String.valueOf, so a null key is written as the name "null",
                // and two keys with the same text give duplicate names.
                jsonWriter.name(String.valueOf(entry.getKey()));
                write(entry.getValue());
            }
            jsonWriter.endObject();
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) value) {
                write(item);
            }
            jsonWriter.endArray();
        } else if (value.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                // Array.get boxes primitive elements, so an int[] {1, 2} reaches the Number branch
                // and is written as [1,2].
                write(Array.get(value, i));
            }
            jsonWriter.endArray();
        } else {
            // Lookup is by exact runtime class, so a subclass of a registered class is not
            // matched. Order is object encoders, then value encoders, then the fallback, and an
            // exception is thrown when all three are missing.
            ObjectEncoder encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
            }
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // The encoder adds its fields inside this open object by calling add on this writer.
            // Nested objects recurse back into write.
            jsonWriter.beginObject();
            encoder.encode(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    @Override
    public void add(FieldDescriptor field, Object value) throws IOException {
        // With ignoreNullValues set, a null field is dropped with its name. Otherwise it is
        // written as JSON null.
        if (value == null && ignoreNullValues) {
            return;
        }
        // The name has to go before the value, because JsonWriter rejects a value without a name
        // inside an object.
        jsonWriter.name(field.name);
        write(value);
    }

    /**
     * Only flushes. The underlying Writer is not closed, so the caller still owns it.
     */
    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
