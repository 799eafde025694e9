/*
 * Base of the app's list adapters. Subclasses give the item count and make and bind the rows;
 * this base adds the change notices the lists use: everything changed, one item changed, or a
 * run of items changed, and an isEmpty check on the current count.
 */
package app.list;

public abstract class ItemAdapter extends v2.w_2 {
    public ItemAdapter() {
    }

    /** Whether the adapter has no items right now. */
    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    /** Tells the list that every item may have changed. */
    public final void notifyAllChanged() {
        this.a.a();
    }

    /** Tells the list that the item at position changed; positions out of range are ignored. */
    public final void notifyItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            this.a.b(position);
        }
    }

    /** Tells the list that count items from start changed. */
    public final void notifyRange(int start, int count) {
        int end = Math.min(start + count, getItemCount());
        for (int i = Math.max(0, start); i < end; i++) {
            this.a.b(i);
        }
    }
}
