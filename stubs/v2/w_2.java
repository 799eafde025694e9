/*
 * Stand-in for androidx.recyclerview's RecyclerView.Adapter under the shrinker's name w_2: the item
 * count, view types, and the creation and binding of view holders. a tells the list about changes:
 * a.a() for everything, a.b(position) for one item.
 */
package v2;

import android.view.ViewGroup;

public abstract class w_2 {
    public final Observers a = new Observers();

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract s0_2 onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(s0_2 holder, int position);

    /** The list showing this adapter, told about changes. */
    public static final class Observers {
        t0_2 list;

        /** Every item may have changed. */
        public final void a() {
            if (list != null) {
                list.onDataSetChanged();
            }
        }

        /** The item at this position changed. */
        public final void b(int position) {
            if (list != null) {
                list.onItemChanged(position);
            }
        }
    }
}
