/*
 * Holds one process-wide mutable HashMap through a static field.
 */
package app.ui;

import java.util.HashMap;

public abstract class Registry {
    public static final HashMap cache = new HashMap();
}
