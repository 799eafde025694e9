/*
 * Stand-in for a two-field library holder that several libraries share under one name: media3's
 * audio event dispatcher (g the Handler events are posted to, h the listener), the encoder
 * library's field-descriptor builder (g the name, h the properties map) and the Play-services
 * logger (g the tag).
 */
package q;

public final class h_2 {
    public Object g;
    public Object h;

    public h_2(Object g, Object h) {
        this.g = g;
        this.h = h;
    }
}
