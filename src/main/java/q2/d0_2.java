/*
 * Analytics event sent to every listener of the analytics collector. Kind 26 marks the player's
 * release; the collector's listeners take only load, counter and error callbacks, so a release
 * gives them nothing to hear, and other kinds hand over nothing either.
 */
package q2;

public final class d0_2 implements r0.i_2 {
    public final int kind;

    public d0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object listener) {
        // w0.b_2 has no release callback; see the class comment.
    }
}
