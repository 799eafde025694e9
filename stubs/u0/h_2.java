/*
 * Stand-in for media3's DecoderOutputBuffer: a decoded unit with its time h (µs), the count i of
 * outputs skipped before it, the skip mark j and flags (b adds one, d tests one). e clears it for
 * reuse and f hands it back to whoever owns it.
 */
package u0;

public abstract class h_2 {
    public long h;
    public int i;
    public boolean j;
    public int flags;

    public final void b(int flag) {
        flags |= flag;
    }

    public final boolean d(int flag) {
        return (flags & flag) == flag;
    }

    public void e() {
        flags = 0;
        h = 0;
        i = 0;
        j = false;
    }

    public abstract void f();
}
