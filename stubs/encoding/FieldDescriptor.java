/*
 * Stand-in for the encoder library's field descriptor: a field's name and its properties, keyed
 * by annotation type.
 */
package encoding;

import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
