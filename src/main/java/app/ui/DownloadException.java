/*
 * Checked exception for a failed APK download, prefixing its message while keeping reason
 * separately readable.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadException extends Exception {
    public final String reason;

    public DownloadException(String reason) {
        super("apk download: " + reason);
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
