/*
 * The back-navigation history of a lookup panel, oldest entry first.
 */
package app.history;

import app.ui.KanjiEntry;
import java.util.ArrayList;

public final class StringUtilsHolder {
    public final ArrayList<KanjiEntry> entries;

    public StringUtilsHolder(int capacity) {
        this.entries = new ArrayList<>(capacity);
    }
}
