/*
 * Stand-in for the media3 player's audio-session state: j is the audio session id, g the handler
 * (an r0.t_2) on which listeners hear of a new one.
 */
package app.codec;

public final class ob {
    public Integer j;
    public Object g;

    public ob(Object handler) {
        this.g = handler;
    }
}
