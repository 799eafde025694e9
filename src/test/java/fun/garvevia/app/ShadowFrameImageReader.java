/*
 * A Robolectric shadow that keeps a per-reader count of frames the native side has announced.
 * postEventFromNative raises the count under the shadow's lock and then calls the real static
 * method through a @Direct reflector. acquireNextSurfaceImage takes one from the count, or returns
 * ACQUIRE_NO_BUFS without calling the real method when the count is zero. Each announced frame can
 * therefore be acquired once.
 */
package fun.garvevia.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.media.ImageReader;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.util.reflector.WithType;

/**
 * Test shadow: an ImageReader hands out an image only for a frame queued since the last one was
 * taken and otherwise answers "no buffers", as the platform does (Robolectric's native reader
 * returns an empty image instead, so acquireLatestImage never ends).
 */
@Implements(value = ImageReader.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFrameImageReader extends ShadowNativeImageReader {
    /**
     * Returned by acquireNextSurfaceImage when no frame is waiting.
     */
    private static final int ACQUIRE_NO_BUFS = 1;

    @RealObject private ImageReader reader;
    /**
     * Frames announced but not yet acquired; both methods read and change it only inside
     * synchronized on this shadow.
     */
    private int queued;

    @Implementation
    protected static void postEventFromNative(Object weakReader) {
        ImageReader reader = (ImageReader) ((WeakReference<?>) weakReader).get();
        // The weak reference may already be cleared; the event is still forwarded below, with no
        // count raised.
        if (reader != null) {
            ShadowFrameImageReader shadow = Shadow.extract(reader);
            synchronized (shadow) {
                shadow.queued++;
            }
        }
        // @Direct runs the real static method, not this shadow again.
        reflector(ReaderReflector.class).postEventFromNative(weakReader);
    }

    @Implementation
    protected int acquireNextSurfaceImage(@ClassName("android.media.ImageReader$SurfaceImage") Object image) {
        synchronized (this) {
            if (queued == 0) {
                return ACQUIRE_NO_BUFS;
            }
            // The count drops inside the lock, while the real acquire runs outside it.
            queued--;
        }
        return reflector(ReaderReflector.class, reader).acquireNextSurfaceImage(image);
    }

    @ForType(ImageReader.class)
    interface ReaderReflector {
        @Static
        @Direct
        void postEventFromNative(Object weakReader);

        @Direct
        int acquireNextSurfaceImage(@WithType("android.media.ImageReader$SurfaceImage") Object image);
    }
}
