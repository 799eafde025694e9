/*
 * A component registrar named in the manifest; get loads and creates it by that class name on
 * first use (kind 4), or returns null when the class is missing or cannot be created.
 */
package app.common;

import android.util.Log;

public final class NamedProvider {
    public final int kind;
    public final String name;
    private Object instance;

    public NamedProvider(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public synchronized Object get() {
        if (instance == null) {
            try {
                instance = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w("ComponentDiscovery", "Could not instantiate " + name, e);
            }
        }
        return instance;
    }
}
