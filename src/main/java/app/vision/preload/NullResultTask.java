/*
 * Shared, stateless Callable whose call always returns null. The only work before that is a read
 * of MobileVisionBase.j.
 */
package app.vision.preload;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

import q.h_2;

public final class NullResultTask implements Callable {
    public static final NullResultTask INSTANCE = new NullResultTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Reading the static field initializes MobileVisionBase.
        h_2 logger = MobileVisionBase.j;
        return null;
    }
}
