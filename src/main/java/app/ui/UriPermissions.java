/*
 * Decides whether a document URI string is covered by a set of granted roots, and lists the app's
 * persisted read grants as strings.
 */
package app.ui;

import android.content.Context;
import android.content.UriPermission;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class UriPermissions {
    public static final Regex VIDEO_ID_PATTERN = new Regex("^[A-Za-z0-9_-]{11}$");

    public static boolean isPermitted(String path, ArrayList roots) {
        if (roots.contains(path))
            return true;
        // Besides an exact match, any root starting with "/tree/" grants access to documents
        // directly under it.
        if (!roots.isEmpty()) {
            for (String root : (Iterable<String>) roots) {
                if (StringsKt.startsWith(root, "/tree/", false) &&
                        isDocumentUnderTree(root, path))
                    return true;
            }
        }
        return false;
    }

    public static ArrayList<?> persistedTreeUris(Context context) {
        Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        Intrinsics.checkNotNullExpressionValue(permissions, "getPersistedUriPermissions(...)");
        ArrayList filtered = new ArrayList();
        for (Object obj : permissions) {
            if (((UriPermission) obj).isReadPermission())
                filtered.add(obj);
        }
        ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (Object p : filtered) {
            // Only grants with read permission are kept, each reported as its URI string.
            results.add(((UriPermission) p).getUri().toString());
        }
        return results;
    }

    public static boolean isDocumentUnderTree(String tree, String uri) {
        Intrinsics.checkNotNullParameter(tree, "tree");
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (StringsKt.startsWith(uri, tree.concat("/document/"), false)) {
            String prefix = StringsKt.removePrefix(uri, tree.concat("/document/"));
            // The rest after tree + "/document/" must be non-empty and contain no '/': with tree
            // "/tree/a", "/tree/a/document/x" passes, but "/tree/a/document/" and
            // "/tree/a/document/x/y" don't.
            return prefix.length() > 0 && !StringsKt.contains(prefix, '/', false);
        }
        return false;
    }
}
