/*
 * Stand-in for ML Kit's event logger (i4.na): e the task that gives the app id, g the library
 * name, i the time each event was last logged. What it is given is dropped.
 */
package i4;

import java.util.HashMap;

public final class na {
    public final n4.h_2 e = new n4.h_2();
    public final String g = "text-recognition";
    public final HashMap i = new HashMap();
}
