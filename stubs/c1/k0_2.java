/*
 * Stand-in for media3's DrmSessionEventListener.EventDispatcher: sends DRM session events. The app only passes it along.
 */
package c1;

public final class k0_2 {
}
