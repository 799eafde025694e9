/*
 * Immutable row of a tree list that holds a depth, an id, a label and a checked flag, with value
 * equality over all four fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TreeItem
{
    public final int depth;
    public final String id;
    public final String label;
    public final boolean checked;
    
    public TreeItem(final int depth, final String id, final String label, final boolean checked) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
        this.depth = depth;
        this.checked = checked;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TreeItem)) {
            return false;
        }
        final TreeItem treeItem = (TreeItem)o;
        return Intrinsics.areEqual(this.id, treeItem.id)
                && Intrinsics.areEqual(this.label, treeItem.label) && this.depth == treeItem.depth && this.checked == treeItem.checked;
    }
    
    @Override
    public final int hashCode() {
        // Combines id, label, depth and checked with multiplier 31 through helper calls, covering
        // the same fields as equals so that equal items hash alike.
        return Boolean.hashCode(this.checked)
                + androidx.media3.decoder.ffmpeg.i_2.z(this.depth, androidx.media3.decoder.ffmpeg.i_2.c(this.id.hashCode() * 31, 31, this.label), 31);
    }
    
    @Override
    public final String toString() {
        // Produces text of the form Item(id=..., label=..., depth=..., checked=...).
        return androidx.media3.decoder.ffmpeg.i_2.n("Item(id=", this.id, ", label=", this.label, ", depth=")
                .append(this.depth).append(", checked=").append(this.checked).append(")").toString();
    }
}
