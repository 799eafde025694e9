/*
 * Stand-in for androidx.recyclerview's RecyclerView.ViewHolder under the shrinker's name s0_2: one
 * item view, the list it is shown in (q) and the adapter that bound it (r). The list keeps the
 * item's position and whether it must be bound again.
 */
package v2;

import android.view.View;

public class s0_2 {
    public final View itemView;
    public t0_2 q;
    public w_2 r;

    int position = -1;
    int itemViewType;
    boolean needsBind = true;

    public s0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
