/*
 * Value type that describes a bundle version: its file list plus minimum shell and browser
 * versions, with field-by-field equality and hashing. listWebPaths filters the list to lazy
 * entries under web/ and returns their paths relative to that directory.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** Состав версии: webVersion, нижние границы совместимости и файлы. */
public final class BundleMeta {
    @NonNull public final String webVersion;
    public final int minShell, minChrome;
    @NonNull public final ArrayList files;

    /**
     * The constructor takes the two minimum versions before webVersion, which differs from the
     * field order.
     */
    public BundleMeta(int minShell, int minChrome,  @NonNull String webVersion,
                      @NonNull ArrayList files) {
        this.webVersion = webVersion;
        this.minShell = minShell;
        this.minChrome = minChrome;
        this.files = files;
    }

    /** Пути отложенных файлов из web/, без префикса «web/». */
    @NonNull public final ArrayList listWebPaths() {
        ArrayList webFiles = new ArrayList();
        for (Object item : files) {
            // Every element is cast to BundleFile, so any other type in files throws
            // ClassCastException.
            BundleFile bundle = (BundleFile) item;
            // Both conditions must hold. For example, a lazy "assets/a.js" or a non-lazy
            // "web/b.js" is skipped.
            if (bundle.lazy && bundle.path.startsWith("web/"))
                webFiles.add(bundle);
        }

        // The list is sized to the filtered count, so it never needs to grow.
        ArrayList webPaths = new ArrayList(webFiles.size());

        for (Object bundle : webFiles) {
            String bundlePath = ((BundleFile) bundle).path;
            // Strips the four-character prefix, so "web/js/app.js" becomes "js/app.js".
            webPaths.add(bundlePath.substring("web/".length()));
        }
        return webPaths;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BundleMeta)) return false;
        BundleMeta that = (BundleMeta) o;
        if (!this.webVersion.equals(that.webVersion)) return false;
        if (this.minShell != that.minShell) return false;
        if (this.minChrome != that.minChrome) return false;
        if (!this.files.equals(that.files)) return false;
        return true;
    }
    @Override public int hashCode() {
        int h = this.webVersion.hashCode();
        h = h * 31 + this.minShell;
        h = h * 31 + this.minChrome;
        h = h * 31 + this.files.hashCode();
        return h;
    }
    @Override public String toString() {
        return "BundleMeta(" + "webVersion=" + this.webVersion + ", minShell=" + this.minShell + ", minChrome=" + this.minChrome + ", files=" + this.files + ")";
    }
}
