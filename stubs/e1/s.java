/*
 * Stand-in for the listener media3's BaseRenderer tells when its capabilities change: f is the
 * object told, guarded by the lock c_2.
 */
package e1;

public final class s {
    public final Object c_2 = new Object();
    public Object f;
}
