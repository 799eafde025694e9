/*
 * Stand-in for media3's player component listener: a is the player it belongs to.
 */
package v0;

public final class w_2 {
    public final z_2 a;

    public w_2(z_2 player) {
        this.a = player;
    }
}
