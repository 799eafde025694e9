/*
 * Stand-in for media3's receiver for the "audio becoming noisy" broadcast: a is the player's
 * component listener, and c the manager whose g says that the receiver is registered.
 */
package v0;

public final class b_2 {
    public final w_2 a;
    public final b_2 c;
    public boolean g;

    public b_2(w_2 listener) {
        this.a = listener;
        this.c = this;
    }
}
