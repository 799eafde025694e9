/*
 * Turns update-service JSON into value objects: a web bundle manifest, an APK update block and a
 * channel's remote config. Each parser checks versions with VersionUtil. When the input breaks its
 * rules, a parser returns null or drops just the failing part instead of throwing. toStringList is
 * the shared helper that keeps only the string entries of an optional array.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WebConfigParser {
    /**
     * Exactly 64 lowercase hex characters, the length of a hex SHA-256 digest. Hashes are
     * lowercased before they are tested against it.
     */
    public static final Regex HASH_PATTERN = new Regex("^[0-9a-f]{64}$");

    /**
     * Accepts only "format" 1 with a valid webVersion. A missing "p", "s" or "h" in any file
     * entry, or malformed JSON, throws inside the try and turns the whole manifest into null,
     * never a partial list.
     */
    public static BundleMeta parseWebManifest(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            String webVersion = obj.optString("webVersion");
            if (obj.optInt("format", -1) != 1 || !VersionUtil.isVersion(webVersion)) {
                return null;
            }
            // A file counts as lazy if its own entry says so or if its path is listed in the
            // top-level "lazy" array.
            Set<String> lazy = CollectionsKt.toSet(toStringList(obj.optJSONArray("lazy")));
            JSONArray arr = obj.optJSONArray("files");
            if (arr == null) {
                arr = new JSONArray();
            }
            IntProgression until = RangesKt.until(0, arr.length());
            Collection files = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
            Iterator<Integer> it = until.iterator();
            while (it.hasNext()) {
                JSONObject item = arr.getJSONObject(it.next().intValue());
                String path = item.getString("p");
                Intrinsics.checkNotNull(path);
                long sz = item.getLong("s");
                String hash = item.getString("h");
                Intrinsics.checkNotNullExpressionValue(hash, "getString(...)");
                // Lowercasing with Locale.ROOT keeps the result the same whatever the device
                // locale is.
                String lc = hash.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lc, "toLowerCase(...)");
                files.add(new BundleFile(path, sz, lc, item.optBoolean("lazy", false) || lazy.contains(path)));
            }
            List<BundleFile> list = (List) files;
            Intrinsics.checkNotNull(webVersion);
            // minShell and minChrome default to -1 when absent, and this parser does not check
            // them.
            return new BundleMeta(obj.optInt("minShell", -1), obj.optInt("minChrome", -1), webVersion, (ArrayList) list);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Merges the "urls" array with a non-empty "url" and keeps only entries that
     * OtaConfigs.isAllowedUrl accepts for the given hosts. Returns null for a null object, a
     * version whose base form is not a version, or an empty allowed list.
     */
    public static ApkBlock parseUpdateInfo(JSONObject obj, boolean apkchannel, Set<String> set) {
        Intrinsics.checkNotNullParameter(set, "httpHosts");
        if (obj == null) {
            return null;
        }
        String got = obj.optString("version");
        List list = toStringList(obj.optJSONArray("urls"));
        String optStringUrl = obj.optString("url");
        List list2 = list;
        // optString gives an empty string for an absent key, so an empty "url" is treated as no
        // url.
        String url = optStringUrl.length() == 0 ? null : optStringUrl;
        List urls = CollectionsKt.plus(list2, url != null ? CollectionsKt.listOf(url) : EmptyList.INSTANCE);
        Collection allowedUrls = new ArrayList();
        for (Object candidate : urls) {
            if (OtaConfigs.isAllowedUrl((String) candidate, set)) {
                allowedUrls.add(candidate);
            }
        }
        Collection allowed = allowedUrls;
        List dedupAllowed = CollectionsKt.distinct(allowed);
        Regex pattern = VersionUtil.VERSION_PATTERN;
        Intrinsics.checkNotNull(got);
        // Only the base form of the version is validated, but the full string is what goes into
        // the ApkBlock.
        if (VersionUtil.isVersion(VersionUtil.baseVersion(got)) && !dedupAllowed.isEmpty()) {
            String maybeMinVer = obj.optString("minVersion");
            // An absent or invalid minVersion becomes null and does not reject the block. Unlike
            // parseRemoteConfig, this parser does not test size or sha256 here.
            String minVer = VersionUtil.isVersion(maybeMinVer) ? maybeMinVer : null;
            long size = obj.optLong("size", 0L);
            String sha = obj.optString("sha256");
            Intrinsics.checkNotNullExpressionValue(sha, "optString(...)");
            String lowerCase = sha.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return new ApkBlock(got, dedupAllowed, size, lowerCase, minVer, apkchannel);
        }
        return null;
    }

    /**
     * The web release is optional: a failed check drops only that part, while rollout, floor and
     * revoked are still parsed.
     */
    public static ChannelSection parseRemoteConfig(JSONObject obj) {
        WebRelease web = null;
        JSONObject webObj = obj.optJSONObject("web");
        if (webObj != null) {
            String version = webObj.optString("webVersion");
            if (VersionUtil.isVersion(version)) {
                int n = webObj.optInt("minShell", -1);
                int m = webObj.optInt("minChrome", -1);
                long size = webObj.optLong("size", -1L);
                String rawSha = webObj.optString("sha256");
                Intrinsics.checkNotNullExpressionValue(rawSha, "optString(...)");
                String sha = rawSha.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(sha, "toLowerCase(...)");
                String sig = webObj.optString("sig");
                boolean ok = true;
                // Checks the minimums and a size in 1..8388608 (8 MiB) before the hash and the
                // signature. For example, an absent size defaults to -1 and fails here.
                if (n < 0 || m < 0 || size <= 0 || size > 8388608) {
                    ok = false;
                } else if (!HASH_PATTERN.matches(sha)) {
                    ok = false;
                } else {
                    Intrinsics.checkNotNull(sig);
                    if (sig.length() == 0) {
                        ok = false;
                    }
                }
                if (ok) {
                    Intrinsics.checkNotNull(version);
                    List<String> urls = toStringList(webObj.optJSONArray("urls"));
                    String rawKey = webObj.optString("key");
                    // An empty "key" is stored as null.
                    String key = rawKey.length() == 0 ? null : rawKey;
                    web = new WebRelease(version, n, m, size, sha, sig, urls, key);
                }
            }
        }
        // rollout defaults to 0 and is passed through i4.j6_2.c with the bounds 0 and 100.
        int rollout = RangesKt.coerceIn(obj.optInt("rollout", 0), 0, 100);
        String maybeFloor = obj.optString("floor");
        String floor = VersionUtil.isVersion(maybeFloor) ? maybeFloor : null;
        Iterable revokedList = toStringList(obj.optJSONArray("revoked"));
        Collection revoked = new ArrayList();
        // Revoked entries that are not versions are dropped one by one, so a single bad entry does
        // not void the list.
        for (Object version : revokedList) {
            if (VersionUtil.isVersion((String) version)) {
                revoked.add(version);
            }
        }
        return new ChannelSection(web, rollout, floor, (ArrayList) revoked);
    }

    /**
     * A null array gives s5.r_2.f. Entries that are not strings are skipped, so ["a", 1, "b"]
     * yields ["a", "b"].
     */
    public static List toStringList(JSONArray arr) {
        if (arr == null) {
            return EmptyList.INSTANCE;
        }
        IntProgression until = RangesKt.until(0, arr.length());
        Collection res = new ArrayList();
        for (Integer index : until) {
            Object o = arr.opt(index.intValue());
            String str = o instanceof String ? (String) o : null;
            if (str != null) {
                res.add(str);
            }
        }
        return (List) res;
    }
}
