/*
 * Answers web requests for a path, either from the app's packaged assets or from files under the
 * bundle's root directory, as WebAssetResolver decides using the bundle's web version. Every
 * response carries no-cache headers. A missing target gives an empty 404 and any other failure an
 * empty 500; in both cases, if the path is the index page, the bundle is marked loaded.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import b3.c;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class BundleRequestHandler implements c {
    /**
     * Shared by every response; no-cache makes the web view revalidate rather than reuse a stored
     * copy.
     */
    public static final Map NO_CACHE_HEADERS = MapsKt.mapOf(new Pair("Cache-Control", "no-cache"));
    public final Context context;
    public final AssetReader bundle;

    public BundleRequestHandler(Context context, AssetReader bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public final WebResourceResponse a(String path) {
        String str;
        InputStream stream;
        File rootDir;
        Intrinsics.checkNotNullParameter(path, "path");
        // A null cell leaves the version null, and that null is passed on as is to resolve and
        // isIndexPath.
        Cell bundleCell = this.bundle.cell;
        if (bundleCell != null) {
            String str2 = bundleCell.webVersion;
            str = str2;
        } else {
            str = null;
        }
        AssetKey assetTarget;
        try {
            assetTarget = WebAssetResolver.resolve(path, str);
            // Packaged assets are opened by their relative name; text mime types get a utf-8
            // charset and all others get none.
            if (assetTarget instanceof AssetRef) {
                AssetRef assetRef = (AssetRef) assetTarget;
                String m = WebAssetResolver.mimeTypeOf(assetRef.rel);
                stream = this.context.getAssets().open(assetRef.rel);
                Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
                return new WebResourceResponse(m, WebAssetResolver.isTextMime(m) ? "utf-8" : null, 200, "OK", NO_CACHE_HEADERS, stream);
            }
            // A target other than AssetRef or CellFile must equal LensManager.INSTANCE, which
            // means not found. Anything else throws and is answered as a 500 below.
            if (!(assetTarget instanceof CellFile)) {
                if (assetTarget.equals(LensManager.INSTANCE)) return notFound(path);
                throw new kotlin.NoWhenBranchMatchedException();
            }
            rootDir = this.bundle.root;
            Intrinsics.checkNotNull(rootDir);
            // Both paths are made canonical before comparing, so .. segments and symbolic links
            // are resolved first. The prefix test appends a separator, so for example a sibling
            // folder such as root2 beside root doesn't count as inside.
            File base = rootDir.getCanonicalFile();
            File resolved = new File(base, ((CellFile) assetTarget).relativePath).getCanonicalFile();
            String resolvedPath = resolved.getPath();
            Intrinsics.checkNotNullExpressionValue(resolvedPath, "getPath(...)");
            // Only regular files inside the bundle root are served.
            if (!StringsKt.startsWith(resolvedPath, base.getPath() + File.separator, false) || !resolved.isFile()) {
                return notFound(path);
            }
            String m2 = WebAssetResolver.mimeTypeOf(((CellFile) assetTarget).relativePath);
            return new WebResourceResponse(m2, WebAssetResolver.isTextMime(m2) ? "utf-8" : null, 200, "OK", NO_CACHE_HEADERS, new FileInputStream(resolved));

        } catch (FileNotFoundException fileNotFoundException) {
            // A missing asset or bundle file gives a 404, not a 500.
            return notFound(path);
        } catch (Throwable th) {
            Log.e("NmnBundle", "отдача " + path + " упала", th);
            // A failure on the index path still marks the bundle loaded, just as notFound does.
            if (WebAssetResolver.isIndexPath(path, str)) {
                this.bundle.loaded = true;
            }
            return new WebResourceResponse("text/plain", "utf-8", 500, "Internal Error", NO_CACHE_HEADERS, new ByteArrayInputStream(new byte[0]));

        }
    }

    /**
     * Returns an empty 404, and marks the bundle loaded when the missing path is the index for the
     * cell's current web version.
     */
    public final WebResourceResponse notFound(String url) {
        List<String> allowedPaths = WebAssetResolver.allowedPrefixes;
        Cell bundleCell = this.bundle.cell;
        if (WebAssetResolver.isIndexPath(url, bundleCell != null ? bundleCell.webVersion : null)) {
            this.bundle.loaded = true;
        }
        return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", NO_CACHE_HEADERS, new ByteArrayInputStream(new byte[0]));
    }
}
