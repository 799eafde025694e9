/*
 * Keeps the user's list of names in a process-wide cache tied to a hash of the API token, backed
 * by JSON in the nmn_names SharedPreferences file. refreshNames restores the stored list once per
 * owner. After that, at most once per maxAgeMs window, it hands the current state to a
 * DispatchTask on the primaryLazy executor. saveList writes a state back under the same owner key.
 * The JSON helpers convert UserName entries to and from objects and reject entries with an empty
 * id or name.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NameCache {
    public static final Lazy primaryLazy;
    public static final Lazy secondaryLazy;
    public static final NameCache INSTANCE = new NameCache();
    /**
     * Matches runs of two or more characters from the listed katakana ranges, the half-width forms
     * included.
     */
    public static final Regex katakanaPattern = new Regex("[ァ-ヴーｦ-ﾟ]{2,}");
    public static volatile CachedNames cachedNames;

    static {
        Factory multiTask = new Factory(21);
        primaryLazy = LazyKt.lazy(multiTask);
        Factory multiTask2 = new Factory(22);
        secondaryLazy = LazyKt.lazy(multiTask2);
    }

    /**
     * Two entries match when their ids are equal, or else when both their name and their scope are
     * equal.
     */
    public static final boolean isSameEntry(UserName userName, UserName userName2) {
        if (!userName2.id.equals(userName.id)) {
            if (!userName2.name.equals(userName.name) || !userName2.scope.equals(userName.scope)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the longest prefix whose characters all pass predicate, then applies j6.i_2.F with 40.
     * For "abc1" and a letter test the prefix is "abc".
     */
    public static final String takeWhilePrefix(String str, Function1 predicate) {
        int length = str.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                // -1 marks that every character passed; it is replaced by the full length below.
                index = -1;
                break;
            }
            if (!((Boolean) predicate.invoke(Character.valueOf(str.charAt(index)))).booleanValue()) {
                break;
            }
            index++;
        }
        if (index == -1) {
            index = str.length();
        }
        String substring = str.substring(0, index);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return StringsKt.take(substring, 40);
    }

    public static JSONObject toJson(UserName userName) throws JSONException {
        JSONObject put = new JSONObject().put("id", userName.id).put("name", userName.name);
        Object obj = userName.reading;
        // A null reading is stored as JSON null so the key is always present. parseEntry reads
        // that back as empty and turns it into null again.
        if (obj == null) {
            obj = JSONObject.NULL;
        }
        Object obj2 = put.put("reading", obj).put("scope", userName.scope);
        Intrinsics.checkNotNullExpressionValue(obj2, "put(...)");
        return (JSONObject) obj2;
    }

    public static UserName parseEntry(JSONObject jSONObject) {
        String reading = null;
        String id = jSONObject != null ? optStringOrEmpty(jSONObject, "id") : null;
        if (id == null) {
            id = "";
        }
        String rawName = jSONObject != null ? optStringOrEmpty(jSONObject, "name") : null;
        String str = rawName != null ? rawName : "";
        // Entries without an id or a name are dropped by returning null.
        if (jSONObject == null || id.length() == 0 || str.length() == 0) {
            return null;
        }
        String scope = optStringOrEmpty(jSONObject, "scope");
        // Any scope other than reading or video, a missing one included, becomes all.
        if (!scope.equals("reading") && !scope.equals("video")) {
            scope = "all";
        }
        String rawReading = optStringOrEmpty(jSONObject, "reading");
        if (rawReading.length() != 0) {
            reading = rawReading;
        }
        return new UserName(id, str, reading, scope);
    }

    public static RevisionState parseEntryList(JSONObject jSONObject) {
        JSONArray names;
        if (jSONObject == null || (names = jSONObject.optJSONArray("names")) == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int length = names.length();
        for (int index = 0; index < length; index++) {
            UserName entry = parseEntry(names.optJSONObject(index));
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        // The etag starts empty here; refreshNames replaces it with the stored etag.
        return new RevisionState(optStringOrEmpty(jSONObject, "rev"), "", arrayList);
    }

    // true as soon as one character lies outside the hiragana and katakana blocks
    public static boolean containsKana(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        for (int index = 0; index < name.length(); index++) {
            char charAt = name.charAt(index);
            // A name made only of kana yields false, while a name with one Latin letter returns
            // true at that letter.
            if (('\u30a0' > charAt || charAt >= '\u3100') && ('\u3040' > charAt || charAt >= '\u30a0')) {
                return true;
            }
        }
        return false;
    }

    public static void saveList(final int ownerId, Context context, RevisionState state) {
        try {
            // The owner hash is written even when state is null, so refreshNames can tell whose
            // list was stored or cleared.
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("nmn_names", 0).edit().putInt("who", ownerId);
            if (state == null) {
                editor.remove("list");
            } else {
                JSONObject stateJson = new JSONObject().put("rev", state.rev).put("etag", state.etag);
                List<UserName> names = state.names;
                JSONArray jSONArray = new JSONArray();
                Iterator<UserName> it = names.iterator();
                while (it.hasNext()) {
                    jSONArray.put(toJson(it.next()));
                }
                Object withNames = stateJson.put("names", jSONArray);
                Intrinsics.checkNotNullExpressionValue(withNames, "put(...)");
                String string = ((JSONObject) withNames).toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                editor.putString("list", string);
            }
            // apply saves asynchronously and is skipped when building the JSON throws; that
            // exception is rethrown unchecked.
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void refreshNames(Context context, long maxAgeMs) {
        ExecutorService executorService = ApiClient.executor;
        String token = ApiClient.getToken(context);
        // The token's hashCode identifies the owner, both for the in-memory cache and for the who
        // key in preferences.
        int ownerHash = token.hashCode();
        CachedNames cached = cachedNames;
        // The stored list is restored only when nothing is cached yet or the cache belongs to
        // another owner.
        if (cached == null || cached.ownerHash != ownerHash) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("nmn_names", 0);
            // The contains check is needed because getInt returns 0 for a missing key, which would
            // otherwise match a token whose hash is 0.
            boolean sameOwner = sharedPreferences.getInt("who", 0) == ownerHash && sharedPreferences.contains("who");
            RevisionState restored = null;
            if (sameOwner && !StringsKt.isBlank(token)) {
                String string = sharedPreferences.getString("list", null);
                if (string != null && string.length() != 0) {
                    JSONObject jSONObject = null;
                    try {
                        jSONObject = new JSONObject(string);
                    } catch (Exception unused) {
                    }
                    RevisionState parsed = parseEntryList(jSONObject);
                    if (parsed != null) {
                        restored = RevisionState.withEtag(parsed, optStringOrEmpty(jSONObject, "etag"));
                    }
                }
            }
            // A last-refresh time of 0 makes the check below refresh at once.
            cached = new CachedNames(ownerHash, 0L, restored);
            cachedNames = cached;
        }
        long now = SystemClock.elapsedRealtime();
        long lastRefresh = cached.refreshedAt;
        // With maxAgeMs 60000, a last refresh at 10000 and now at 50000 give 40000, so no refresh
        // runs. elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        if (lastRefresh == 0 || now - lastRefresh >= maxAgeMs) {
            RevisionState revisionState = cached.names;
            // The timestamp is stored before the token check, so a skipped refresh also starts a
            // new window.
            cachedNames = new CachedNames(ownerHash, now, revisionState);
            if (StringsKt.isBlank(token)) {
                return;
            }
            Context applicationContext = context.getApplicationContext();
            ((ExecutorService) primaryLazy.getValue()).execute(new DispatchTask2(ownerHash, applicationContext, revisionState));
        }
    }

    /**
     * Missing keys and JSON null both yield an empty string.
     */
    public static String optStringOrEmpty(JSONObject jSONObject, String str) {
        if (jSONObject.isNull(str)) {
            return "";
        }
        String value = jSONObject.optString(str, "");
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
