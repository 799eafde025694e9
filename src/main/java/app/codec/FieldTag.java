/*
 * The field number of an encoded field, stored under Marker.class in a field descriptor's
 * properties.
 */
package app.codec;

public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }
}
