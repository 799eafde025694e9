/*
 * Orders Item objects by their name strings through the wrapped comparator; both mode values
 * compare the same way.
 */
package app.ui;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int mode;
    public final Comparator delegate;

    public KeyComparator(Comparator comparator, int mode) {
        this.mode = mode;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String str = ((Item) obj).name;
                String str2 = ((Item) obj2).name;
                // The delegate receives the two names, not the items, so items with equal names
                // compare as ties.
                return this.delegate.compare(str, str2);
            default:
                String str3 = ((Item) obj).name;
                String str4 = ((Item) obj2).name;
                return this.delegate.compare(str3, str4);
        }
    }
}
