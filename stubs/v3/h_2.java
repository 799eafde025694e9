/*
 * Stand-in for the holder of the Play-services root telemetry settings (v3.h_2): b() the shared
 * holder, a the settings, none here.
 */
package v3;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();
    public Object a;

    public static h_2 b() {
        return INSTANCE;
    }
}
