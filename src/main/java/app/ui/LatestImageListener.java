/*
 * Keeps only the newest frame from an ImageReader in ScreenCapture.latestImage, stamping
 * lastFrameTime whenever a frame is actually obtained.
 */
package app.ui;

import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

public final class LatestImageListener implements ImageReader.OnImageAvailableListener {
    public final ScreenCapture owner;

    public LatestImageListener(ScreenCapture owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image;
        ScreenCapture screenCapture = this.owner;
        // The previous image is closed first to release its buffer for the reader, and the field
        // is cleared so it never refers to a closed image.
        Image previous = screenCapture.latestImage;
        if (previous != null) {
            previous.close();
        }
        screenCapture.latestImage = null;
        try {
            image = reader.acquireLatestImage();
        } catch (IllegalStateException ignored) {
            image = null;
        }
        screenCapture.latestImage = image;
        if (image != null) {
            screenCapture.lastFrameTime = SystemClock.uptimeMillis();
        }
    }
}
