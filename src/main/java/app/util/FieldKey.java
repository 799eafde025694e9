/*
 * Annotation type under which the ChainSentinel encoders' field descriptors keep a FieldTag.
 */
package app.util;

public @interface FieldKey {
}
