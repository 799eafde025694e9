/*
 * Stand-in for the Play-services library-version lookup (v3.f.c): a(library) gives its version,
 * which is not known here.
 */
package v3;

public final class f {
    public static final f c = new f();

    public String a(String library) {
        return "UNKNOWN";
    }
}
