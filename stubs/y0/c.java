/*
 * Stand-in for media3's DrmSession.DrmSessionException: a DRM session failed.
 */
package y0;

import java.io.IOException;

public final class c extends IOException {
    public final int errorCode;

    public c(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
