/*
 * Fixed numbers shared by the remote-service client code.
 */
package app.internal;

public final class GmsConstants {
    /** Transaction code of the first method of a remote interface. */
    public static final int interfaceCode = 1;

    private GmsConstants() {
    }
}
