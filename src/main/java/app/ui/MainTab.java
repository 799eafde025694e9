/*
 * The five tabs of the main screen, in tab-bar order. Each carries the key the shell and the
 * intent extra "fun.garvevia.app.tab" use, the web section it opens by default, and the icon and
 * label of its cell in the native tab bar.
 */
package app.ui;

import fun.garvevia.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MainTab {
    HOME("home", "home", R.drawable.nm_ic_tab_home, R.string.tab_glavnaya),
    LEARN("learn", "learn", R.drawable.nm_ic_school, R.string.tab_uchit),
    IMMERSE("immerse", "watch", R.drawable.nm_ic_tab_book_open, R.string.tm_pogruzhenie),
    DICT("dict", "search", R.drawable.nm_ic_search, R.string.lens_dict_pane),
    MORE("more", "immersion", R.drawable.nm_ic_dots, R.string.tab_eshchyo);

    /** The tabs in declaration order, as the tab bar lays them out. */
    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String key;
    /** Same value as key; the intent extra is read by either name. */
    public final String id;
    /** The web section the tab opens when no other is asked for. */
    public final String path;
    /** The section name that mode lookups resolve to; the same as path. */
    public final String mode;
    public final int iconRes;
    public final int labelRes;
    public final float iconSizeDp = 24.0f;

    MainTab(String key, String path, int iconRes, int labelRes) {
        this.key = key;
        this.id = key;
        this.path = path;
        this.mode = path;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
