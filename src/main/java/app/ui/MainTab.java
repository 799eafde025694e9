/*
 * The five tabs of the main screen, in tab-bar order. Each carries the key the shell and the
 * intent extra "fun.garvevia.app.tab" use, the web section it opens by default, and the icon and
 * label of its cell in the native tab bar.
 */
package app.ui;

import fun.garvevia.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.util.Arrays;
import java.util.List;

public enum MainTab {
    HOME("home", "home", R.drawable.nm_ic_tab_home, R.string.tab_glavnaya, "home"),
    LEARN("learn", "learn", R.drawable.nm_ic_school, R.string.tab_uchit, "learn"),
    IMMERSE("immerse", "watch", R.drawable.nm_ic_tab_book_open, R.string.tm_pogruzhenie, "immerse", "watch", "reading", "mining"),
    DICT("dict", "search", R.drawable.nm_ic_search, R.string.lens_dict_pane, "dict", "search"),
    MORE("more", "immersion", R.drawable.nm_ic_dots, R.string.tab_eshchyo, "more", "immersion", "rating");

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
    /**
     * The sections that belong to the tab itself, as LensManager.modeForKeyName maps them; back
     * from any other section returns to the tab's own key.
     */
    public final List keys;

    MainTab(String key, String path, int iconRes, int labelRes, String... keys) {
        this.key = key;
        this.id = key;
        this.path = path;
        this.mode = path;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.keys = Arrays.asList(keys);
    }
}
