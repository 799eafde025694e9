/*
 * Stand-in for ML Kit's named performance timer (i4.ia): a() starts it, close() stops it; k holds
 * the timers by name. Nothing is measured.
 */
package i4;

import java.util.HashMap;

public class ia implements AutoCloseable {
    public static final HashMap k = new HashMap();

    public ia(String name) {
    }

    public void a() {
    }

    @Override
    public void close() {
    }
}
