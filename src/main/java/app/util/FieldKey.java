/*
 * Annotation type whose class object keys the field-property maps that the encoder singletons
 * build at class load: each map holds the field's tag under FieldKey.class.
 */
package app.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldKey {
    int tag();
}
