/*
 * Stand-in for media3's ExoPlayerImplInternal, the player's playback thread side: m takes the
 * messages the player sends it. The stand-in player keeps all of its state on the application
 * thread, so these messages only arrive and need no work.
 */
package v0;

import android.os.Looper;

public final class e0_2 {
    public final r0.t_2 m;

    public e0_2(Looper looper) {
        this.m = new r0.t_2(looper, message -> true);
    }
}
