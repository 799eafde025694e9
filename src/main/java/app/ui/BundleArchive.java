/*
 * Validates and unpacks a downloaded web bundle archive. verify() requires the whole file to match
 * the release's byte size and SHA-256 string. extract() then streams the zip into a target
 * directory, rejecting unsafe, duplicate, excess or oversized entries while recording each entry's
 * size and hash. It then cross-checks those records against the bundle.json manifest and the
 * release. Every failure is a MessageException carrying a short reason code; this code does not
 * remove files already written when extraction fails partway.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class BundleArchive {

    /**
     * Matched as plain string prefixes in SAFE_ENTRY; the trailing slash keeps a name like
     * "webx/a" from matching "web".
     */
    public static final List<String> ALLOWED_PREFIXES = ArraysKt.asList(new String[]{"web/", "shell/", "browser/"});

    /**
     * Only ASCII letters, digits, dot, underscore, slash and hyphen pass, so spaces, backslashes
     * and non-ASCII names are rejected.
     */
    public static final Regex SAFE_PATH_PATTERN = new Regex("^[A-Za-z0-9._/-]+$");

    public static final void verify(File file, WebRelease web) throws IOException, NoSuchAlgorithmException, MessageException {
        // The size is checked first, so a truncated download fails with "size" before any hashing.
        if (file.length() != web.size) {
            throw new MessageException("size");
        }
        FileInputStream input = new FileInputStream(file);
        String actual;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Reads 64 KiB at a time until read returns -1 at end of file.
            byte[] buffer = new byte[65536];
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] hash = digest.digest();
            Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
            actual = ArraysKt.joinToString(hash, "", "", "", -1, "...", new ValueMapper(2));
        } catch (Throwable error) {
            try {
                throw error;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(input, error);
                throw rethrown;
            }
        }
        input.close();
        // Compared as strings, so web.sha256 must use exactly the formatting ByteTransform(2)
        // produces.
        if (!Intrinsics.areEqual(actual, web.sha256)) {
            throw new MessageException("sha256");
        }
    }

    public static final BundleMeta extract(File file, File file2, WebRelease web) throws IOException, NoSuchAlgorithmException, MessageException {
        file2.mkdirs();
        // The canonical form resolves symlinks and relative parts, so the prefix check below
        // compares real paths.
        File target = file2.getCanonicalFile();
        // Maps entry name to a pair of (bytes written, hash string); it also serves as the
        // duplicate detector and entry counter.
        HashMap seen = new HashMap();
        ZipInputStream zipStream = new ZipInputStream(new FileInputStream(file));
        try {
            long total = 0;
            while (true) {
                ZipEntry entry = zipStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                String name = entry.getName();
                // Directory entries are refused; directories are only created as parents of files.
                if (entry.isDirectory() || !SAFE_ENTRY(name)) {
                    throw new MessageException("path");
                }
                if (seen.containsKey(name)) {
                    throw new MessageException("duplicate");
                }
                // Checked before adding, so at most 400 entries are accepted and the 401st throws
                // "files".
                if (seen.size() >= 400) {
                    throw new MessageException("files");
                }
                // Names that passed SAFE_ENTRY are still resolved, since a symlink already in
                // target could redirect them; appending the separator stops a sibling such as
                // "target-other" from matching "target".
                File entryFile = new File(target, name);
                File next = entryFile.getCanonicalFile();
                String path = next.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                // reject entries that resolve outside the target directory
                if (!StringsKt.startsWith(path, target.getPath() + File.separator, false)) {
                    throw new MessageException("path");
                }
                File parentFile = next.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                long entryBytes = 0;
                // FileOutputStream truncates an existing file, so extracting over an old tree
                // overwrites matching names.
                FileOutputStream out = new FileOutputStream(next);
                try {
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = zipStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        long bytes = (long) read;
                        entryBytes += bytes;
                        total += bytes;
                        // The 33554432-byte limit counts decompressed bytes across all entries,
                        // checked per chunk; the chunk that crosses it is never written, and
                        // extraction stops mid-entry.
                        if (total > 33554432) {
                            throw new MessageException("too-big");
                        }
                        digest.update(buffer, 0, read);
                        out.write(buffer, 0, read);
                    }
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        CloseableKt.closeFinally(out, error);
                        throw rethrown;
                    }
                }
                out.close();
                byte[] hash = digest.digest();
                Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
                // Recorded only after the entry is fully written and its stream closed.
                seen.put(name, new Pair(Long.valueOf(entryBytes), ArraysKt.joinToString(hash, "", "", "", -1, "...", new ValueMapper(2))));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(zipStream, error);
                throw rethrown;
            }
        }
        zipStream.close();
        // SAFE_ENTRY allows bundle.json only at the root, so this is the sole place it can be.
        File bundleJson = new File(target, "bundle.json");
        if (!bundleJson.isFile()) {
            throw new MessageException("no-bundle-json");
        }
        // touches the parser's shared pattern so the parser class is initialised
        Regex pattern = WebConfigParser.HASH_PATTERN;
        BundleMeta parseWebManifest = WebConfigParser.parseWebManifest(FilesKt.readText(bundleJson, Charsets.UTF_8));
        // A null result means the manifest text did not parse.
        if (parseWebManifest == null) {
            throw new MessageException("bundle-json");
        }
        ArrayList<BundleFile> files = parseWebManifest.files;
        // All three must equal the release's values exactly, tying the bundle to this particular
        // release.
        if (!parseWebManifest.webVersion.equals(web.webVersion) || parseWebManifest.minShell != web.minShell || parseWebManifest.minChrome != web.minChrome) {
            throw new MessageException("bundle-mismatch");
        }
        int n3 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(files, 10));
        // The map capacity never drops below 16.
        if (n3 < 16) {
            n3 = 16;
        }
        Map filesInfo = new LinkedHashMap(n3);
        for (Object obj : files) {
            filesInfo.put(((BundleFile) obj).path, obj);
        }
        // A smaller map than list means two manifest entries shared a path.
        if (filesInfo.size() != files.size()) {
            throw new MessageException("duplicate");
        }
        // every listed file must have been extracted with the expected size and hash
        for (BundleFile expected : files) {
            Pair get = (Pair) seen.get(expected.path);
            if (get == null) {
                throw new MessageException("missing-file");
            }
            // A size mismatch and a hash mismatch both report "file-sha256".
            if (((Number) get.getFirst()).longValue() != expected.size || !Intrinsics.areEqual(get.getSecond(), expected.hash)) {
                throw new MessageException("file-sha256");
            }
        }
        // The reverse direction: every extracted entry except bundle.json must be listed, so
        // archive and manifest agree exactly.
        for (String entryName : (Set<String>) seen.keySet()) {
            if (!Intrinsics.areEqual(entryName, "bundle.json") && !filesInfo.containsKey(entryName)) {
                throw new MessageException("extra-file");
            }
        }
        // Having passed the extra-file check, web/index.html is necessarily also a manifest entry.
        if (!new File(target, "web/index.html").isFile()) {
            throw new MessageException("no-index");
        }
        return parseWebManifest;
    }

    // Accepts plain relative paths under the allowed roots, or bundle.json itself.
    public static final boolean SAFE_ENTRY(String name) {
        // Rejects names that are empty, longer than 240 characters or outside the pattern, that
        // start or end with a slash, or that contain "//".
        if (name.length() == 0 || name.length() > 240 || !SAFE_PATH_PATTERN.matches(name) || StringsKt.startsWith(name, "/", false) || StringsKt.endsWith(name, "/", false) || StringsKt.contains(name, "//", false)) {
            return false;
        }
        // Splitting on '/' catches "." and ".." segments, e.g. "web/../x" fails here although
        // every character is allowed.
        List<String> parts = StringsKt.split(name, new char[]{'/'}, false, 0);
        if (!parts.isEmpty()) {
            Iterator<String> it = parts.iterator();
            while (it.hasNext()) {
                String part = it.next();
                if (Intrinsics.areEqual(part, ".") || Intrinsics.areEqual(part, "..") || part.length() == 0) {
                    return false;
                }
            }
        }
        // Only the exact root name; "web/bundle.json" is accepted later through its prefix
        // instead.
        if (name.equals("bundle.json")) {
            return true;
        }
        // Prefix matching is case-sensitive, so "Web/a" is rejected.
        Iterator<String> it2 = ALLOWED_PREFIXES.iterator();
        while (it2.hasNext()) {
            if (StringsKt.startsWith(name, it2.next(), false)) {
                return true;
            }
        }
        return false;
    }
}
