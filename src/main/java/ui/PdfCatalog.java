/*
 * Deferred reference to an object that a posted task works on later; the task reads target when
 * it runs.
 */
package ui;

public final class PdfCatalog {
    public final Object target;

    public PdfCatalog(Object target) {
        this.target = target;
    }
}
