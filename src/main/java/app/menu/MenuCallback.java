/*
 * Receives what happens in an ActionMenu: an item was chosen, or the menu changed mode.
 */
package app.menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(ActionMenu menu, MenuItem item);

    void onMenuModeChange(ActionMenu menu);
}
