/*
 * Marks the object an action menu view hands its item clicks to. The click is resolved by the
 * menu callback that reads this object back (TaggedAdapter.onMenuItemSelected asks the toolbar's
 * menu providers), so the type itself declares no method.
 */
package app.widget;

public interface MenuClickListener {
}
