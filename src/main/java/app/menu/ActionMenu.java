/*
 * A plain in-memory menu for action modes: items are kept in order, chosen items are reported to
 * the callback, and updates can be suspended while the menu is rebuilt so the callback hears of
 * the change only once.
 */
package app.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * Items stay sorted by order in the list. Every structural change and most visible item changes go
 * through onItemsChanged.
 */
public final class ActionMenu implements Menu {
    public final Context context;
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Told through onMenuModeChange of each change that is not held back, and through
     * onMenuItemSelected of items that are chosen and not consumed by their own listener.
     */
    public MenuCallback callback;
    /** showAsAction given to items added without one. */
    public int defaultShowAsAction;
    /**
     * suspended holds notices back, and changedWhileSuspended records that at least one was held
     * back.
     */
    private boolean suspended;
    private boolean changedWhileSuspended;

    public ActionMenu(Context context) {
        this.context = context;
    }

    /**
     * Calls are not counted. A second call while suspended does nothing, and a single
     * resumeUpdates ends the suspension. The changed flag is cleared only when a suspension
     * begins.
     */
    public void suspendUpdates() {
        if (!suspended) {
            suspended = true;
            changedWhileSuspended = false;
        }
    }

    /**
     * Sends at most one notice for everything held back. Example: suspend, add three items, resume
     * gives the callback one onMenuModeChange. A resume with no change in between sends none.
     */
    public void resumeUpdates() {
        suspended = false;
        if (changedWhileSuspended) {
            changedWhileSuspended = false;
            onItemsChanged();
        }
    }

    /**
     * The single change path, used by add, removeItem, removeGroup, clear and by the item setters
     * for title, icon, checked, visible and enabled.
     */
    void onItemsChanged() {
        if (suspended) {
            changedWhileSuspended = true;
        } else if (callback != null) {
            callback.onMenuModeChange(this);
        }
    }

    @Override
    public MenuItem add(CharSequence title) {
        // Group, id and order are all 0, so items added this way share id 0.
        return add(0, 0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return add(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        Item item = new Item(this, groupId, itemId, order, title);
        // The menu-wide default is applied first; the caller can still override it on the item
        // that is returned.
        item.setShowAsAction(defaultShowAsAction);
        int index = 0;
        // Moves past every item whose order is less than or equal to the new one, so equal orders
        // keep insertion order. Example: orders [0, 2, 2, 5] and a new order 2 stop at index 3,
        // after both 2s.
        while (index < items.size() && items.get(index).getOrder() <= order) {
            index++;
        }
        items.add(index, item);
        onItemsChanged();
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return add(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        // This menu has no sub-menus, so every addSubMenu overload throws.
        throw new UnsupportedOperationException("action menus have no sub-menus");
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        throw new UnsupportedOperationException("action menus have no sub-menus");
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        throw new UnsupportedOperationException("action menus have no sub-menus");
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        throw new UnsupportedOperationException("action menus have no sub-menus");
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        // No intent items are added, and 0 reports that none were.
        return 0;
    }

    @Override
    public void removeItem(int id) {
        // Removes only the first item with this id, so with several id-0 items one call removes
        // one. A notice is sent only when something was removed.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                items.remove(i);
                onItemsChanged();
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        // One notice for the whole group, and none when no item matched.
        if (items.removeIf(item -> item.getGroupId() == groupId)) {
            onItemsChanged();
        }
    }

    @Override
    public void clear() {
        // Sends a notice even when the list was already empty.
        items.clear();
        onItemsChanged();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (Item item : items) {
            if (item.getGroupId() == group) {
                // setCheckable does not go through onItemsChanged, so this sends no notice.
                // exclusive is not stored.
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (Item item : items) {
            if (item.getGroupId() == group) {
                // Each matching item's setVisible sends its own notice, so a group of three sends
                // three unless updates are suspended. The same holds for setGroupEnabled.
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (Item item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        for (Item item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MenuItem findItem(int id) {
        // Returns the first item in order with this id, or null.
        for (Item item : items) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // The index counts in order-sorted position. An index out of range throws from ArrayList.
        return items.get(index);
    }

    /**
     * Does nothing here; there is no open state to close.
     */
    @Override
    public void close() {
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        // Shortcuts are stored on items but never matched here, so no key triggers an item.
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        MenuItem item = findItem(id);
        // An unknown id gives false without reaching the callback.
        return item != null && perform(item);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
    }

    /**
     * Disabled items do nothing and return false. The item's own click listener runs first, and a
     * true from it stops there. Only otherwise is the menu callback asked.
     */
    boolean perform(MenuItem item) {
        if (!item.isEnabled()) {
            return false;
        }
        // The cast means the item must be one of this menu's Items. Any other MenuItem throws
        // ClassCastException.
        MenuItem.OnMenuItemClickListener listener = ((Item) item).clickListener;
        if (listener != null && listener.onMenuItemClick(item)) {
            return true;
        }
        return callback != null && callback.onMenuItemSelected(this, item);
    }

    /** One entry of an ActionMenu. */
    public static final class Item implements MenuItem {
        private final ActionMenu menu;
        private final int groupId;
        private final int itemId;
        /**
         * Final, because the position in the list is fixed at add; changing it later would break
         * the sort.
         */
        private final int order;
        private CharSequence title;
        private CharSequence condensedTitle;
        private Drawable icon;
        private Intent intent;
        private char numericShortcut;
        private char alphabeticShortcut;
        private boolean checkable;
        private boolean checked;
        private boolean visible = true;
        private boolean enabled = true;
        private int showAsAction;
        private View actionView;
        /**
         * Package-visible so that perform can read it without a getter.
         */
        MenuItem.OnMenuItemClickListener clickListener;

        Item(ActionMenu menu, int groupId, int itemId, int order, CharSequence title) {
            this.menu = menu;
            this.groupId = groupId;
            this.itemId = itemId;
            this.order = order;
            this.title = title;
        }

        @Override public int getItemId() { return itemId; }
        @Override public int getGroupId() { return groupId; }
        @Override public int getOrder() { return order; }
        /**
         * Title, icon, checked, visible and enabled setters notify the menu. The other setters
         * only store their value.
         */
        @Override public MenuItem setTitle(CharSequence title) { this.title = title; menu.onItemsChanged(); return this; }
        @Override public MenuItem setTitle(int title) { return setTitle(menu.context.getString(title)); }
        @Override public CharSequence getTitle() { return title; }
        @Override public MenuItem setTitleCondensed(CharSequence title) { condensedTitle = title; return this; }
        /**
         * Falls back to the full title when no condensed title was set.
         */
        @Override public CharSequence getTitleCondensed() { return condensedTitle != null ? condensedTitle : title; }
        @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; menu.onItemsChanged(); return this; }
        @Override public MenuItem setIcon(int iconRes) { return setIcon(menu.context.getDrawable(iconRes)); }
        @Override public Drawable getIcon() { return icon; }
        @Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
        @Override public Intent getIntent() { return intent; }
        @Override public MenuItem setShortcut(char numericChar, char alphaChar) { numericShortcut = numericChar; alphabeticShortcut = alphaChar; return this; }
        @Override public MenuItem setNumericShortcut(char numericChar) { numericShortcut = numericChar; return this; }
        @Override public char getNumericShortcut() { return numericShortcut; }
        @Override public MenuItem setAlphabeticShortcut(char alphaChar) { alphabeticShortcut = alphaChar; return this; }
        @Override public char getAlphabeticShortcut() { return alphabeticShortcut; }
        @Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
        @Override public boolean isCheckable() { return checkable; }
        @Override public MenuItem setChecked(boolean checked) { this.checked = checked; menu.onItemsChanged(); return this; }
        @Override public boolean isChecked() { return checked; }
        @Override public MenuItem setVisible(boolean visible) { this.visible = visible; menu.onItemsChanged(); return this; }
        @Override public boolean isVisible() { return visible; }
        @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; menu.onItemsChanged(); return this; }
        @Override public boolean isEnabled() { return enabled; }
        @Override public boolean hasSubMenu() { return false; }
        @Override public SubMenu getSubMenu() { return null; }
        @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) { clickListener = listener; return this; }
        @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
        /**
         * Stores the value without a notice, so a later change of showAsAction does not reach the
         * callback by itself.
         */
        @Override public void setShowAsAction(int actionEnum) { showAsAction = actionEnum; }
        @Override public MenuItem setShowAsActionFlags(int actionEnum) { showAsAction = actionEnum; return this; }
        @Override public MenuItem setActionView(View view) { actionView = view; return this; }
        @Override public MenuItem setActionView(int resId) { return this; }
        @Override public View getActionView() { return actionView; }
        @Override public MenuItem setActionProvider(ActionProvider actionProvider) { return this; }
        @Override public ActionProvider getActionProvider() { return null; }
        @Override public boolean expandActionView() { return false; }
        @Override public boolean collapseActionView() { return false; }
        @Override public boolean isActionViewExpanded() { return false; }
        @Override public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) { return this; }
    }
}
