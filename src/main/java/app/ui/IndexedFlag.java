/*
 * Plain pair of an integer index and a visibility flag.
 */
package app.ui;

public final class IndexedFlag {
    public final int index;
    public final boolean visible;

    public IndexedFlag(int i, boolean z) {
        this.index = i;
        this.visible = z;
    }
}
