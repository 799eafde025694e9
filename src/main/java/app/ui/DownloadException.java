/*
 * Checked exception for a failed APK download, prefixing its message while keeping reason
 * separately readable.
 */
package app.ui;

public final class DownloadException extends Exception {
    public final String reason;

    public DownloadException(String reason) {
        super("apk download: " + reason);
        e6.e_2.e(reason, "reason");
        this.reason = reason;
    }
}
