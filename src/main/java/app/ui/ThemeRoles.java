/*
 * A Checker backed by a role map and a dark flag. lookupIndex resolves a role name through
 * ThemeColors.resolveRole with that flag, isReady simply reports the flag, and applyTheme sets the
 * dark or light activity style to match.
 */
package app.ui;

import app.core.BaseActivity;

import fun.garvevia.app.R;

import java.util.Map;

/** A theme's role map together with its dark flag. */

public final class ThemeRoles implements Checker {
    public final Map roles;
    public final boolean dark;

    @Override
    public boolean isReady() {
        return this.dark;
    }

    @Override
    public int lookupIndex(final String name) {
        return ThemeColors.resolveRole(this.roles, name, this.dark);
    }
    /** The colour of a role, as lookupIndex resolves it. */
    public final int color(String role) {
        return lookupIndex(role);
    }

    public void applyTheme(BaseActivity a) {
        a.setTheme(this.dark ? R.style.Theme_Garvevia_Dark : R.style.Theme_Garvevia_Light);
    }

    public ThemeRoles(Map roles, boolean dark) {
        this.roles = roles;
        this.dark = dark;
    }
}
