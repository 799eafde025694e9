/*
 * Maps one element of a list view to the element shown.
 */
package app.codec;

public interface ElementMapper {
    Object map(Object element);
}
