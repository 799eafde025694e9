/*
 * Holds one shared, fixed list of the preference key names token, base and name.
 */
package app.ui;

import java.util.List;

public abstract class PrefKeys {
   public static final List<String> KEYS = s5.h_2.b(new String[]{"token", "base", "name"});
}
