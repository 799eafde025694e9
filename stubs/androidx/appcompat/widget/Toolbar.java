/*
 * Stand-in for androidx.appcompat's Toolbar, reached only from library code merged into the app:
 * its menu view f and its menu host L, whose h lists the menu providers.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends ViewGroup {
    public ActionMenuView f;
    public final MenuHost L = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The toolbar's menu providers. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList h = new CopyOnWriteArrayList();
    }
}
