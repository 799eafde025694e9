/*
 * Holds the media library: saved folders, the document URIs they list, and the read grants behind
 * them. Folders are stored as one JSON array in shared preferences; loadFolders parses it, and
 * saveFolders rewrites it under LOCK through a mutation function. Folder changes are kept in step
 * with the recent-file list in AppController and with the watch-state lines that pruneWatchState
 * edits. releaseUriIfUnused gives up a URI's persisted read permission only when no recent entry
 * or "files" folder still refers to it. Watch marks and recents are looked up under both the tree
 * form and the plain document form of a URI.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.bridge.AppController;
import app.bridge.LibrarySnapshot;
import app.common.TextComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryStore {
    private static final String PREFS = "nmn_library";

    private static final String KEY_FOLDERS = "folders";

    /**
     * Cleared by removeFolder when the folder it names is removed.
     */
    public static volatile String activeFolderId;

    public static volatile ActivityTask cachedState = null;

    public static volatile long lastUpdate = 0;

    public static final LibraryStore INSTANCE = new LibraryStore();

    /**
     * Lower-case extensions that isVideoFile accepts when the MIME type does not already mark a
     * file as video.
     */
    public static final Set VIDEO_EXTENSIONS = SetsKt.setOf(new String[]{"mkv", "mp4", "m4v", "webm", "avi", "mov", "ts", "m2ts", "wmv", "flv", "3gp", "ogv", "mpg", "mpeg"});

    public static final TextComparator sortComparator = new TextComparator(13);

    public static final Regex TREE_DOCUMENT_PATTERN = new Regex("^(content://[^/]+)/tree/[^/]+/document/([^/]+)$");

    /**
     * Serialises the read-modify-write in saveFolders so that two saves cannot each load the same
     * list and overwrite the other's change.
     */
    public static final Object LOCK = new Object();

    /**
     * A single worker thread, so tasks given to it run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));

    public static final Lazy cache = LazyKt.lazy(new Factory(4));

    /**
     * A mark stored under the plain document URI is still found when the caller holds the
     * tree-based form. The direct key is tried first, so the fallback is used only when that
     * lookup returns null.
     */
    public static WatchMark findWatchState(LibrarySnapshot state, String path) {
        Object marks = state.watchMarks;
        WatchMark mark = (WatchMark) ((Map) marks).get(path);
        if (mark == null) {
            String documentUri = toDocumentUri(path);
            if (documentUri != null) {
                return (WatchMark) ((Map) marks).get(documentUri);
            }
            return null;
        }
        return mark;
    }

    /**
     * A recent entry matches if its uri equals either the path as given or its plain document
     * form; the first match in list order is returned.
     */
    public static RecentFile findTreeGrant(LibrarySnapshot state, String path) {
        String documentUri = toDocumentUri(path);

        Iterator iterator = ((Iterable) state.recents).iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            RecentFile file = (RecentFile) obj;
            if (file.uri.equals(path) || (documentUri != null && file.uri.equals(documentUri))) {
                return (RecentFile) obj;
            }
        }
        return null;
    }

    // Turns a tree-based document URI into the plain document URI of the same file.
    public static String toDocumentUri(String uri) {
        MatchResult match = TREE_DOCUMENT_PATTERN.find(uri, 0);
        if (match != null) {
            Object authority = ((List) match.getGroupValues()).get(1);

            Object documentId = ((List) match.getGroupValues()).get(2);

            return authority + "/document/" + documentId;
        }
        return null;
    }

    /**
     * Builds a change signature "size:lastModified", e.g. "1024:1700000000000". If only one column
     * is present the other prints as "null" ("1024:null"), and the result is null only when both
     * are missing.
     */
    public static String cursorSignature(Cursor cursor) {

        Long size = getLongOrNull(cursor, "_size");

        Long lastModified = getLongOrNull(cursor, "last_modified");

        if (size == null && lastModified == null) {
            return null;
        }
        return size + ":" + lastModified;
    }

    /**
     * A missing column (index -1) and a SQL NULL are both reported as null instead of 0.
     */
    public static final Long getLongOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);

        Number number = index;
        if (index < 0 || cursor.isNull(index)) {
            number = null;
        }
        if (number != null) {
            return Long.valueOf(cursor.getLong(number.intValue()));
        }
        return null;
    }

    /**
     * Lists the direct children of the tree's root document and keeps only video files. For each
     * one, the document URI is recorded in sizeByUri with its cursorSignature. The result is
     * sorted with a KeyComparator built on sortComparator. Returns null when the provider gives no
     * cursor.
     */
    public static List listVideoDocuments(Context context, Uri treeUri, LinkedHashMap sizeByUri) {
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));

        String[] projection = {"document_id", "_display_name", "mime_type", "_size", "last_modified"};
        Cursor cursor = context.getContentResolver().query(childrenUri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        List sorted;
        try {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                // Rows without a document id cannot be turned into a URI, so they are skipped.
                if (documentId == null) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null || !isVideoFile(name, cursor.getString(2))) {
                    continue;
                }
                // The child URI is built with the tree so that it stays readable under the tree's
                // grant.
                String path = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId).toString();

                arrayList.add(new Item(path, name));
                sizeByUri.put(path, cursorSignature(cursor));
            }
            TextComparator comparator = sortComparator;

            sorted = CollectionsKt.sortedWith(arrayList, new KeyComparator(comparator, 0));
        } catch (Throwable th) {
            // On any failure the cursor and the throwable are handed to h4.t_2.a before the
            // throwable is rethrown. On success the cursor is closed below.
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return sorted;
    }

    /**
     * Parses the saved folder array and silently drops malformed entries. Malformed JSON as a
     * whole yields s5.r_2.f, so one bad write hides every folder.
     */
    public static List loadFolders(Context c) {
        String saved = c.getSharedPreferences(PREFS, 0).getString(KEY_FOLDERS, null);
        if (saved == null || StringsKt.isBlank(saved)) {
            return EmptyList.INSTANCE;
        }
        try {
            JSONArray array = new JSONArray(saved);
            IntProgression folderRange = RangesKt.until(0, array.length());
            ArrayList list = new ArrayList();
            Iterator folderIterator = folderRange.iterator();
            while (((IntProgressionIterator) folderIterator).hasNext()) {
                JSONObject jsonobject = array.optJSONObject(((IntProgressionIterator) folderIterator).nextInt());

                Folder folder = null;

                if (jsonobject != null) {
                    // Missing string fields read as "" with optString, and a missing "at" reads as
                    // 0, so only the id and kind checks below can reject a folder.
                    JSONArray items = jsonobject.optJSONArray("items");

                    if (items == null) {
                        items = new JSONArray();
                    }
                    String id = jsonobject.optString("id");

                    String kind = jsonobject.optString("kind");

                    String tree = jsonobject.optString("tree");

                    String title = jsonobject.optString("title");

                    String where = jsonobject.optString("where");

                    List itemList = new ArrayList();
                    IntProgression range = RangesKt.until(0, items.length());
                    Iterator iterator = range.iterator();
                    while (((IntProgressionIterator) iterator).hasNext()) {
                        JSONObject itemObj = items.optJSONObject(((IntProgressionIterator) iterator).nextInt());

                        Item item = null;

                        if (itemObj != null) {
                            String uri = itemObj.optString("uri");

                            String name = itemObj.optString("name");

                            Item item2 = new Item(uri, name);
                            // Items whose uri j6.i_2.t accepts are discarded; an empty name is
                            // kept.
                            if (StringsKt.isBlank(uri)) {
                                item2 = null;
                            }

                            item = item2;
                        }
                        if (item != null) {
                            itemList.add(item);
                        }
                    }
                    long at = jsonobject.optLong("at");

                    folder = new Folder(id, kind, tree, title, where, itemList, at);
                    // A folder survives only with an id that j6.i_2.t rejects and a kind of
                    // exactly "tree" or "files".
                    if (StringsKt.isBlank(id) || (!kind.equals("tree") && !kind.equals("files"))) {
                        folder = null;
                    }
                }

                if (folder != null) {
                    list.add(folder);
                }
            }
            return list;
        } catch (JSONException e) {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * The mutation always receives the freshly loaded list, never a caller's stale copy. apply()
     * updates the in-memory preferences at once, so a following loadFolders already sees the
     * change even though the disk write is asynchronous.
     */
    public static void saveFolders(Context c, Function1 mutate) {
        Object lock = LOCK;

        synchronized (lock) {
            SharedPreferences prefsObj = c.getSharedPreferences(PREFS, 0);

            Object folders = mutate.invoke(loadFolders(c));

            prefsObj.edit().putString(KEY_FOLDERS, serializeFolders((List) folders)).apply();
        }
    }

    /**
     * Writes the same keys that loadFolders reads. A JSONException is rethrown unchecked through
     * sneakyThrow.
     */
    public static String serializeFolders(List folders) {
        try {
            JSONArray result = new JSONArray();

            Iterator iterator = folders.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                Folder folder = (Folder) obj;
                JSONArray itemsArray = new JSONArray();

                Iterator itemIterator = folder.items.iterator();
                while (itemIterator.hasNext()) {
                    Object itemObj = itemIterator.next();
                    Item item = (Item) itemObj;
                    itemsArray.put(new JSONObject().put("uri", item.uri).put("name", item.name));
                }
                result.put(new JSONObject().put("id", folder.id).put("kind", folder.kind).put("tree", folder.tree).put("title", folder.title).put("where", folder.where).put("items", itemsArray).put("at", folder.at));
            }
            return result.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Filters the uri out of "files" folders, or out of every folder when allFolders is true. A
     * "files" folder left empty is then dropped, while "tree" folders are always kept. Example: a
     * "files" folder holding only that uri disappears from the result.
     */
    public static ArrayList removeItemFromFolders(String uri, List folders, boolean allFolders) {
        ArrayList updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(folders, 10));

        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            Folder folder = (Folder) obj;
            if (allFolders || folder.kind.equals("files")) {
                List items = folder.items;

                ArrayList filtered = new ArrayList();

                Iterator itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    Object itemObj = itemIterator.next();
                    Item item = (Item) itemObj;
                    if (!item.uri.equals(uri)) {
                        filtered.add(itemObj);
                    }
                }
                folder = Folder.withItems(folder, filtered);
            }
            updated.add(folder);
        }

        ArrayList result = new ArrayList();

        int size = updated.size();
        for (int i2 = 0; i2 < size; i2++) {
            Object obj = updated.get(i2);
            Folder folder = (Folder) obj;
            if (!folder.kind.equals("files") || !folder.items.isEmpty()) {
                result.add(obj);
            }
        }
        return result;
    }

    public static boolean isVideoFile(String name, String mimeType) {
        // Names starting with '.' and directory entries are rejected before any type check.
        if ((name.length() > 0 && CharsKt.equals(name.charAt(0), '.', false)) || Intrinsics.areEqual(mimeType, "vnd.android.document/directory")) {
            return false;
        }
        // A "video/" MIME type is accepted outright; otherwise the extension decides.
        if (mimeType != null && StringsKt.startsWith(mimeType, "video/", false)) {
            return true;
        }
        String extension = StringsKt.substringAfterLast(name, '.', "");

        // The extension is lower-cased with Locale.ROOT, so upper-case extensions still match.
        return VIDEO_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * Only external-storage ids of the form "volume:path" are checked; the volume part must be
     * "primary", "home" or in the given set. Every other authority, and any id without ':', counts
     * as accessible.
     */
    public static boolean isAuthorityAccessible(String authority, String documentId, Set sdCardVolumes) {
        if (authority.equals("com.android.externalstorage.documents") && StringsKt.contains(documentId, ':', false)) {
            String volume = StringsKt.substringBefore(documentId, ':', documentId);
            return volume.equals("primary") || volume.equals("home") || sdCardVolumes.contains(volume);
        }
        return true;
    }

    /**
     * Returns the items that can be opened now, or null when none can. A "tree" folder is
     * all-or-nothing, depending on whether its tree URI is among openTreeUris. A "files" folder
     * keeps each item that UriPermissions.isPermitted allows.
     */
    public static List matchingItems(Folder folder, ArrayList openTreeUris) {
        String kind = folder.kind;
        List items = folder.items;
        if (kind.equals("tree")) {
            if (openTreeUris.contains(folder.tree)) {
                return items;
            }
        } else {
            ArrayList matching = new ArrayList();

            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                String uri = ((Item) obj).uri;
                Regex pattern = UriPermissions.VIDEO_ID_PATTERN;

                if (UriPermissions.isPermitted(uri, openTreeUris)) {
                    matching.add(obj);
                }
            }
            if (!matching.isEmpty()) {
                return matching;
            }
        }
        return null;
    }

    public static void removeFolder(Context c, AppController prefs, Folder folder) {
        // The folder list is saved before any per-item release, because releaseUriIfUnused keeps
        // any URI still listed in a "files" folder.
        saveFolders(c, new FolderFunction(folder, 0));

        String activeId = activeFolderId;

        String folderId = folder.id;
        if (Intrinsics.areEqual(activeId, folderId)) {
            activeFolderId = null;
        }
        // A tree folder also drops every recent entry under its tree and prunes matching watch
        // state. It then gives up the tree's read grant; flag 1 is the read permission, and
        // failures are ignored.
        if (folder.kind.equals("tree")) {
            Iterator iterator = prefs.loadRecent().iterator();

            while (iterator.hasNext()) {
                Object obj = iterator.next();
                String treeUri = folder.tree;
                String recentUri = ((RecentFile) obj).uri;
                Regex pattern = UriPermissions.VIDEO_ID_PATTERN;

                if (UriPermissions.isDocumentUnderTree(treeUri, recentUri)) {
                    prefs.removeRecentEntry(((RecentFile) obj).uri);
                }
            }

            pruneWatchState(c, new FolderFunction(folder, 1));
            try {
                c.getContentResolver().releasePersistableUriPermission(Uri.parse(folder.tree), 1);
            } catch (Throwable th) {
            }
        } else {
            Iterator iterator = folder.items.iterator();
            while (iterator.hasNext()) {
                // Each item is released only if no recent entry or other "files" folder still uses
                // it.
                releaseUriIfUnused(c, prefs, ((Item) iterator.next()).uri, true);
            }
        }
    }

    // Entries are stored one per line as "<value>\t<key>"; drops the "v:" keys the predicate accepts.
    public static void pruneWatchState(Context c, Function1 drop) {
        // Lines without a tab, or whose tab is at index 0, are skipped, as are lines whose value
        // does not parse as a long.
        SharedPreferences prefs = c.getSharedPreferences("nmn_subs_shift", 0);
        String raw = prefs.getString("player", "");
        String value = raw != null ? raw : "";

        LinkedHashMap map = new LinkedHashMap();

        for (String line : (List<String>) StringsKt.split(value, new char[]{'\n'}, false, 0)) {

            int tabIndex = StringsKt.indexOf(line, '\t', 0, false);
            if (tabIndex > 0) {
                String timeStr = line.substring(0, tabIndex);

                Long parsedTime = StringsKt.toLongOrNull(timeStr);
                if (parsedTime != null) {
                    String uri = line.substring(tabIndex + 1);

                    // Removing before putting moves a repeated key to the end with its latest
                    // value, so the last line for a key wins on rewrite.
                    map.remove(uri);
                    map.put(uri, parsedTime);
                }
            }
        }

        Iterator iterator = map.keySet().iterator();
        boolean modified = false;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            // Only "v:" keys are considered. The predicate receives the part j6.i_2.C takes from
            // the text after the prefix, using '|'.
            if (StringsKt.startsWith(key, "v:", false)) {
                String idPart = key.substring(2);

                if (((Boolean) drop.invoke(StringsKt.substringBefore(idPart, '|', idPart))).booleanValue()) {
                    iterator.remove();
                    modified = true;
                }
            }
        }

        // Preferences are rewritten only when at least one entry was dropped.
        if (modified) {
            SharedPreferences.Editor editor = prefs.edit();

            Set entries = map.entrySet();
            editor.putString("player", CollectionsKt.joinToString(entries, "\n", "", "", -1, "...", new FunctionTable(20))).apply();
        }
    }

    /**
     * Returns the first row's display name, or null when there is no cursor, no row, or any
     * exception.
     */
    public static String queryDisplayName(Context c, Uri documentUri) {

        String[] projection = {"_display_name"};
        try {
            Cursor cursor = c.getContentResolver().query(documentUri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            String displayName;
            try {
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(0);
                } else {
                    displayName = null;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return displayName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns early while the uri is still in the recents or in any "files" folder; "tree" folders
     * are not consulted. Otherwise it releases the read grant, ignoring failure, and optionally
     * prunes the uri's watch state.
     */
    public static void releaseUriIfUnused(Context c, AppController prefs, String uri, boolean alsoForgetWatch) {
        List recents = prefs.loadRecent();
        List folders = loadFolders(c);
        if (!recents.isEmpty()) {
            Iterator iterator = recents.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (((RecentFile) obj).uri.equals(uri)) {
                    return;
                }
            }
        }
        if (!folders.isEmpty()) {
            Iterator iterator = folders.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                Folder folder = (Folder) obj;
                if (folder.kind.equals("files")) {
                    List items = folder.items;
                    if (!items.isEmpty()) {
                        Iterator itemIterator = items.iterator();
                        while (itemIterator.hasNext()) {
                            if (((Item) itemIterator.next()).uri.equals(uri)) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        try {
            c.getContentResolver().releasePersistableUriPermission(Uri.parse(uri), 1);
        } catch (Throwable th) {
        }

        if (alsoForgetWatch) {
            pruneWatchState(c, new UriFunction(2, uri));
        }
    }

    // A document that can still be queried is kept; otherwise it is forgotten when its volume is available.
    public static boolean addDocumentIfAccessible(Context c, AppController prefs, String uri, Set openTreeUris, LinkedHashMap out) {
        // Returns true only when the uri was forgotten. A query that throws is treated as a
        // temporary failure, and the uri is kept.
        Uri documentUri = Uri.parse(uri);

        String[] projection = {"_size", "last_modified"};
        boolean hasRow;
        try {
            Cursor cursor = c.getContentResolver().query(documentUri, projection, null, null, null);
            if (cursor == null) {
                hasRow = false;
            } else {
                try {
                    if (cursor.moveToFirst()) {
                        // Records the signature for a document that still exists, so the caller
                        // can detect changes.
                        out.put(uri, cursorSignature(cursor));
                    }
                    hasRow = cursor.getCount() > 0;
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }
        } catch (Exception e) {
            return false;
        }
        // Having a row means the document still exists, so nothing is forgotten.
        if (hasRow) {
            return false;
        }
        String documentId;
        try {
            documentId = DocumentsContract.getDocumentId(documentUri);
        } catch (Throwable th) {
            // An id that cannot be read becomes "", which isAuthorityAccessible treats as
            // accessible, so such a uri is forgotten.
            documentId = "";
        }
        String authority = documentUri.getAuthority();
        String authorityName = authority != null ? authority : "";

        // If the document's volume is not in the set, it may simply be unmounted, so the uri is
        // kept.
        if (isAuthorityAccessible(authorityName, documentId, openTreeUris)) {
            forgetUri(c, prefs, uri);
            return true;
        }
        return false;
    }

    /**
     * Order matters: the folders and recents must drop the uri first, or releaseUriIfUnused would
     * find it still in use and keep the grant.
     */
    public static void forgetUri(Context c, AppController prefs, String uri) {
        saveFolders(c, new UriFunction(1, uri));
        prefs.removeRecentEntry(uri);
        releaseUriIfUnused(c, prefs, uri, true);
    }

    /**
     * Builds a folder's JSON summary. watchedCount counts items whose mark is watched. newCount
     * counts items with neither a watch mark nor a recent entry. Example: items A (watched), B
     * (recent only) and C (nothing) give count 3, watchedCount 1 and newCount 1.
     */
    public static JSONObject folderSummary(Folder folder, List items, LibrarySnapshot state) {
        try {
            JSONObject result = new JSONObject().put("id", folder.id).put("kind", folder.kind).put("title", folder.title).put("where", folder.where).put("count", items.size());

            int watchedCount = 0;
            if (!items.isEmpty()) {
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    String uri = ((Item) iterator.next()).uri;
                    WatchMark mark = findWatchState(state, uri);
                    if (mark != null && mark.watched) {
                        watchedCount++;
                    }
                }
            }
            // put returns the same object, so watchedJson is result itself.
            JSONObject watchedJson = result.put("watchedCount", watchedCount);

            int newCount = 0;
            if (!items.isEmpty()) {
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    String uri = ((Item) iterator.next()).uri;
                    if (findWatchState(state, uri) == null && findTreeGrant(state, uri) == null) {
                        newCount++;
                    }
                }
            }
            return watchedJson.put("newCount", newCount);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
