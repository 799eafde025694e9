/*
 * The field number of an encoded field, stored under FieldKey.class in a field descriptor's
 * properties.
 */
package app.util;

public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }
}
