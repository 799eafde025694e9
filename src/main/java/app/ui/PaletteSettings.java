/*
 * Built once from AppController's preferences. The constructor fixes isDark and palette, and
 * lookupIndex then resolves roles against them through ThemeColors.resolveRole.
 */
package app.ui;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.bridge.AppController;
import kotlin.Pair;

import java.util.Map;

// Палитра ролей: сохранённая в настройках для текущего режима (день/ночь)
// либо дефолтная для этого режима.
public final class PaletteSettings implements Checker {

    public boolean usePal;
    public final AppController pal;
    public Map palette;
    public boolean isDark;

    public PaletteSettings(ContextWrapper context) {
        AppController ac = new AppController(context, 26);
        SharedPreferences ps = (SharedPreferences) ac.primary;
        pal = ac;
        // True when the palette follows the system or none is stored. The same test decides below
        // whether isDark comes from TimerHelper or from pal_dark.
        usePal = ac.isPalSystem() || !ac.hasPalette();
        final boolean inNightMode = TimerHelper.isNightMode(context);
        isDark = ac.isPalSystem() || !ac.hasPalette()
                ? inNightMode
                : ps.getBoolean("pal_dark", true);
        Pair roles = null;
        // Совпал сохранённый режим с текущим — общий ключ, иначе ключ дня или ночи.
        Pair saved = ThemeColors.parseRoles(
                ps.getBoolean("pal_dark", true) == (ac.isPalSystem() || !ac.hasPalette() ? inNightMode : ps.getBoolean("pal_dark", true))
                        ? ps.getString("pal_v2", null)
                        : ps.getString(inNightMode ? "pal_v2_night" : "pal_v2_day", null));
        // A saved palette is kept only if its stored dark flag equals isDark. Otherwise, or when
        // its map is null, the default palette for isDark is used.
        if (saved != null && (Boolean) saved.getSecond() == isDark) roles = saved;
        if (roles != null) {
            Map rolesMap = (Map) roles.getFirst();
            palette = rolesMap;
            if (rolesMap == null) {
                palette = ThemeColors.paletteFor(isDark);
            }
        } else {
            palette = ThemeColors.paletteFor(isDark);
        }
    }

    @Override
    public final boolean isReady() {
        return isDark;
    }

    @Override
    public final int lookupIndex(String role) {
        return ThemeColors.resolveRole(palette, role, isDark);
    }
}
