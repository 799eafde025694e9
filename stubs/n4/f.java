/*
 * Stand-in for the Play-services task executors (n4.f): a runs on the main thread, b runs in the
 * calling thread.
 */
package n4;

public final class f {
    public static final g3.g_2 a = new g3.g_2();
    public static final e.o_2 b = new e.o_2();

    private f() {
    }
}
