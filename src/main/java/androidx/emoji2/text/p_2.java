/*
 * Cleanup action kept by a CleanupReference: when the owner is collected it releases the resource
 * the owner held.
 */
package androidx.emoji2.text;

import java.io.Closeable;
import java.io.IOException;

public final class p_2 implements Runnable {
    public final Object resource;

    public p_2(Object resource) {
        this.resource = resource;
    }

    @Override
    public void run() {
        try {
            if (resource instanceof Closeable) {
                ((Closeable) resource).close();
            } else if (resource instanceof Runnable) {
                ((Runnable) resource).run();
            }
        } catch (IOException ignored) {
            // a resource that fails to close is dropped anyway
        }
    }
}
