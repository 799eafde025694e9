/*
 * Holds one shared, fixed list of the preference key names token, base and name.
 */
package app.ui;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class PrefKeys {
   public static final List<String> KEYS = ArraysKt.asList(new String[]{"token", "base", "name"});
}
