/*
 * Told each time a codec has rendered a frame to its surface.
 */
package tasks;

public interface FrameListener {
    void onFrameRendered(Object adapter, long presentationTimeUs, long nanoTime);
}
