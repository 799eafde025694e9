/*
 * Path handler for a WebView that serves at most one local file, the one ShellView holds as a
 * path-to-download pair. A request for that path gets a 200 response that streams the file with
 * its stored MIME type, but only while the file is still a regular file. Anything else gets
 * ShellView's not-found response, as does any exception thrown while checking or opening the file.
 */
package app.ui;

import android.webkit.WebResourceResponse;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import b3.c;

import java.io.FileInputStream;
import java.util.Map;

/** Serves the local file selected in {@link ShellView} at its path, or the not-found response otherwise. */
public final class LocalFileInterceptor implements c {
    public final ShellView host;

    public LocalFileInterceptor(ShellView host) {
        this.host = host;
    }

    @Override
    public final WebResourceResponse a(String path) {
        ShellView shell = host;
        Intrinsics.checkNotNullParameter(path, "path");
        // The field is read once, so the path check and the response use the same pair even if the
        // field changes in between.
        Pair local = shell.servedFile;
        try {
            if (local != null && path.equals(local.getFirst()) && ((PendingDownload) local.getSecond()).file.isFile()) {
                PendingDownload download = (PendingDownload) local.getSecond();
                String mime = download.mime;
                // A blank MIME type is replaced by the generic binary type.
                if (StringsKt.isBlank(mime)) mime = "application/octet-stream";
                // no-store keeps the file out of the WebView cache, so a different file later
                // served at the same path is fetched fresh.
                Map headers = MapsKt.mapOf(new Pair("Cache-Control", "no-store"));
                // The stream goes to the WebView to read and is not closed here.
                FileInputStream fileInputStream = new FileInputStream(((PendingDownload) local.getSecond()).file);
                return new WebResourceResponse(mime, null, 200, "OK", headers, fileInputStream);
            }
            return ShellView.notFoundResponse();
        } catch (Throwable th2) {
            return ShellView.notFoundResponse();
        }
    }
}
