/*
 * Stand-in for media3's Renderer.WakeupListener: a is called when a renderer has work again.
 */
package v0;

public interface a0_2 {
    void a();
}
