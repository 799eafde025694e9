/*
 * Decides whether a document URI string is covered by a set of granted roots, and lists the app's
 * persisted read grants as strings.
 */
package app.ui;

import android.content.Context;
import android.content.UriPermission;

import java.util.ArrayList;

import checks.Checks;
import collections.CollectionUtils2;
import app.text.Pattern2;
import app.text.StringUtils;
import app.text.StringUtils2;

public abstract class UriPermissions {
    public static final Pattern2 VIDEO_ID_PATTERN = new Pattern2("^[A-Za-z0-9_-]{11}$");

    public static boolean isPermitted(String path, ArrayList roots) {
        if (roots.contains(path))
            return true;
        // Besides an exact match, any root starting with "/tree/" grants access to documents
        // directly under it.
        if (!roots.isEmpty()) {
            for (String root : (Iterable<String>) roots) {
                if (StringUtils.startsWith(root, "/tree/", false) &&
                        isDocumentUnderTree(root, path))
                    return true;
            }
        }
        return false;
    }

    public static ArrayList<?> persistedTreeUris(Context context) {
        Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        Checks.checkNotNullExpressionValue(permissions, "getPersistedUriPermissions(...)");
        ArrayList filtered = new ArrayList();
        for (Object obj : permissions) {
            if (((UriPermission) obj).isReadPermission())
                filtered.add(obj);
        }
        ArrayList results = new ArrayList(CollectionUtils2.collectionSizeOrDefault(filtered, 10));
        for (Object p : filtered) {
            // Only grants with read permission are kept, each reported as its URI string.
            results.add(((UriPermission) p).getUri().toString());
        }
        return results;
    }

    public static boolean isDocumentUnderTree(String tree, String uri) {
        Checks.checkNotNullParameter(tree, "tree");
        Checks.checkNotNullParameter(uri, "uri");
        if (StringUtils2.startsWith(uri, tree.concat("/document/"), false)) {
            String prefix = StringUtils.removePrefix(uri, tree.concat("/document/"));
            // The rest after tree + "/document/" must be non-empty and contain no '/': with tree
            // "/tree/a", "/tree/a/document/x" passes, but "/tree/a/document/" and
            // "/tree/a/document/x/y" don't.
            return prefix.length() > 0 && !StringUtils.contains(prefix, '/');
        }
        return false;
    }
}
