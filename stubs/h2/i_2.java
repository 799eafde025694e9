/*
 * Stand-in for media3's CeaDecoder.CeaOutputBuffer: a subtitle output that goes back to its owner
 * when released.
 */
package h2;

public final class i_2 extends g2.h_2 {
    public final u0.g_2 owner;

    public i_2(u0.g_2 owner) {
        this.owner = owner;
    }

    @Override
    public void f() {
        owner.g(this);
    }
}
