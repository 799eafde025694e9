/*
 * Keeps the persisted state of the two web-bundle slots, "a" and "b", and makes launch and
 * rollback decisions from it. parseState and stateToJson convert an OtaState to and from JSON over
 * the same keys, and parseSlot and toJson handle each slot object inside. pickVersion, isExcluded
 * and rollBack all read the state's revokedKeys, revoked and bad lists, so a version that rollBack
 * adds to bad is skipped by later pickVersion calls. Channel names read from JSON must pass
 * isValidChannel, and isAllowedUrl checks a URL's scheme and host against the hosts allowed on
 * plain http.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Состояние A/B-оболочки. */
public abstract class OtaConfigs {
    public static final Regex idPattern = new Regex("^[a-z0-9-]{1,16}$");

    /** Канал: от 1 до 16 символов из a-z, 0-9 и дефиса. */
    public static boolean isValidChannel(String value) {
        // A null value returns false before the pattern is consulted.
        return value != null && idPattern.matches(value);
    }

    /** Допустимый URL: https, либо http для хостов из httpHosts; без user-info. */
    public static boolean isAllowedUrl(String address, Set httpHosts) {
        try {
            // Malformed input makes the URI constructor throw; that and any other exception end in
            // the catch, which returns false.
            URI url = new URI(address);
            String host = url.getHost();
            // The host is lowercased with Locale.ROOT so the result does not depend on the device
            // locale, which means httpHosts must hold lowercase names to match. A URI with no
            // host, such as a relative path, is rejected.
            String lowerCaseHost=host != null ?host.toLowerCase(Locale.ROOT):null;
            // URL с user-info в authority не принимаем
            if (lowerCaseHost == null || url.getRawUserInfo() != null) return false;
            String s = url.getScheme();
            String lowerCase=s != null ?s.toLowerCase(Locale.ROOT):null
            ;
            if (Objects.equals(lowerCase, "https"))
                return true;
            return Objects.equals(lowerCase, "http") && httpHosts.contains(lowerCaseHost);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Matches "Chrome/" followed by a major number and an optional minor one, but not when a
     * letter directly precedes "Chrome". So "HeadlessChrome/120" does not match, while "
     * Chrome/120.0" captures 120 and 0.
     */
    public static final Regex chromePattern = new Regex("(?<![A-Za-z])Chrome/(\\d+)(?:\\.(\\d+))?");

    /** Причины отката, при которых текущая версия не помечается плохой. */
    public static final Set brokenStates = SetsKt.setOf(new String[]{"broken", "shell"});

    /** Сборка отозвана: её ключ или версия есть в списках отзыва. */
    public static final boolean isRevoked(List revokedKeys, List revokedVersions, Cell cell) {
        // A null cell is never revoked, and both lists must be non-null. Unlike isExcluded, this
        // ignores the bad list.
        return cell != null && (revokedKeys.contains(cell.keyId) || revokedVersions.contains(cell.webVersion));
    }

    /** Версия для запуска: текущая сборка, если она не исключена и новее встроенной, иначе встроенная. */
    public static String pickVersion(OtaState state, OtaEnv env) {
        String embeddedVersion = env.embeddedVersion;
        Cell current = state.current;
        if (current != null) {
            String webVersion = current.webVersion;
            // The web version must be strictly newer than the embedded one. With embedded 1.30.0,
            // a current 1.31.0 runs, while a current 1.30.0 or any excluded build falls back to
            // "1.30.0".
            if (!isExcluded(current, state) && VersionUtil.compareVersions(webVersion, embeddedVersion) > 0)
                return webVersion;
        }
        return embeddedVersion;
    }

    /** Исключённая сборка (отозванный ключ, отозванная или плохая версия). */
    public static boolean isExcluded(Cell cell, OtaState state) {
        List revokedKeys = state.revokedKeys;
        String keyId = cell.keyId;
        String str = cell.webVersion;
        // cell must be non-null. Its key is matched against revokedKeys, and its version against
        // both revoked and bad.
        return revokedKeys.contains(keyId) || state.revoked.contains(str) || state.bad.contains(str);
    }

    /** Откат с текущей сборки: при необходимости помечает её плохой и переходит на предыдущую, если та пригодна. */
    public static Pair rollBack(OtaState state, OtaEnv env, String reason, Function1 verified, boolean fill) {
        List bad;
        bad = state.bad;
        String embedded= env.embeddedVersion;
        Cell current = state.current;
        // Without a current slot nothing changes: the original state comes back with a null event.
        if (current == null) return new Pair(state,null);

        String currentVer = current.webVersion;
        // The bad list is replaced by one derived from bad and the current version, unless the
        // reason is in brokenStates, in which case bad is kept. This runs before previous is
        // checked, so that check sees the updated list.
        OtaState state2 = OtaState.copy(state, null, null, null, false, 0, false, !brokenStates.contains(reason) ? CollectionsKt.distinct(CollectionsKt.plus(bad, currentVer)) : bad, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108799);

        Cell previous = state.previous;
        // previous is dropped if it is missing, if fill is set, if it is excluded under state2 or
        // below floor, if it needs minShell above 2 or a Chrome major above env.chromeMajor, if it
        // is not newer than the embedded version, or if the verified callback answers false. The
        // callback runs last, and only when every cheaper check has passed. For example, with
        // embedded 1.30.0 a previous of 1.29.5 is dropped, so the rollback lands on the embedded
        // build.
        if (previous == null || fill || isExcluded(previous, state2) || (state2.floor != null && VersionUtil.compareVersions(previous.webVersion, state2.floor) < 0) || previous.minShell > 2 || previous.minChrome > env.chromeMajor || VersionUtil.compareVersions(previous.webVersion, embedded) <= 0 || !(Boolean) verified.invoke(previous)) previous = null;

        // The event records the version being left and the one that runs next: previous's version,
        // or the embedded version when previous was dropped.
        return new Pair(OtaState.copy(state2, previous, null, null, previous != null, 0, false, null, null, null, null, null, null, 0L, null, EmptyList.INSTANCE, EmptyList.INSTANCE, 0L, null, null, 0L, null, null, null, true, 50233284), new OtaEvent("ota-rollback", currentVer, previous != null ? previous.webVersion : embedded, reason));
    }

    /** Слот в JSON; для null — null. */
    public static JSONObject toJson(Cell slot) throws JSONException {
        // Keys mirror those that parseSlot reads, with signature stored as "sig". stateToJson adds
        // the result with putOpt, so a null slot leaves its key out.
        if (slot != null)
            return new JSONObject().put("slot", slot.slot)
                    .put("webVersion", slot.webVersion)
                    .put("minShell", slot.minShell)
                    .put("minChrome", slot.minChrome)
                    .put("keyId", slot.keyId)
                    .put("sha256", slot.sha256)
                    .put("size", slot.size)
                    .put("sig", slot.signature)
                    .put("lazy", new JSONArray(slot.lazy));
        return null;
    }

    /** Слот, если его версия новее встроенной и minShell не выше 2; иначе null. */
    public static final Cell usableSlot(OtaEnv params, Cell cell) {
        if (cell != null) {
            Regex pattern = VersionUtil.VERSION_PATTERN;
            // Applies the same version and minShell limits that rollBack applies to previous. For
            // example, with embedded 1.30.0, a cell at 1.30.1 with minShell 2 is returned, while
            // minShell 3 or version 1.30.0 gives null.
            if (VersionUtil.compareVersions(cell.webVersion, params.embeddedVersion) > 0 && cell.minShell <= 2) {
                return cell;
            }
        }
        return null;
    }

    /** Состояние из JSON; null при ошибке разбора. */
    public static OtaState parseState(String raw, Set httpHosts) {
        // Any failure, from malformed JSON to a bad value inside, returns null instead of a
        // partial state, so callers must handle null.
        try {
            JSONObject jSONObject = new JSONObject(raw);
            JSONObject optJSONObject = jSONObject.optJSONObject("serials");
            HashMap hashMap = new HashMap();
            if (optJSONObject != null) {
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Each serial becomes a Long; a value that is not a number is stored as 0.
                    hashMap.put(next, Long.valueOf(optJSONObject.optLong(next, 0L)));
                }
            }
            JSONArray jSONArray = jSONObject.optJSONArray("renderGone");
            Cell current = parseSlot(jSONObject.optJSONObject("current"));
            Cell previous = parseSlot(jSONObject.optJSONObject("previous"));
            Cell pending = parseSlot(jSONObject.optJSONObject("pending"));
            // Absent booleans read as false and absent ints as 0.
            boolean trial = jSONObject.optBoolean("trial");
            int trialStarts = jSONObject.optInt("trialStarts");
            boolean trialArmed = jSONObject.optBoolean("trialArmed");
            Regex hashPattern = WebConfigParser.HASH_PATTERN;
            List bad = WebConfigParser.toStringList(jSONObject.optJSONArray("bad"));
            List manifestUrls = WebConfigParser.toStringList(jSONObject.optJSONArray("manifestUrls"));
            List revokedKeys = WebConfigParser.toStringList(jSONObject.optJSONArray("revokedKeys"));
            List revoked = WebConfigParser.toStringList(jSONObject.optJSONArray("revoked"));
            String floorValue = jSONObject.optString("floor");
            // optString gives "" for a missing key, which fails isVersion, so floor stays null
            // unless a valid version was stored.
            String floor = VersionUtil.isVersion(floorValue) ? floorValue : null;
            // A missing seed reads as -1 rather than 0.
            long seed = jSONObject.optLong("seed", -1L);
            int lastVersionCode = jSONObject.optInt("lastVersionCode");
            String channelValue = jSONObject.optString("channel");
            if (!isValidChannel(channelValue)) {
                channelValue = null;
            }
            // A missing or invalid channel, such as "Beta" with its uppercase letter, falls back
            // to "stable".
            String channel = channelValue == null ? "stable" : channelValue;
            List crashes = WebConfigParser.toStringList(jSONObject.optJSONArray("crashes"));
            List renderGone;
            if (jSONArray == null) {
                // Without a renderGone array, the shared s5.r_2.f list is used instead of a new
                // one.
                renderGone = EmptyList.INSTANCE;
            } else {
                ArrayList values = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    // An entry that is not a number is read as 0.
                    values.add(Long.valueOf(jSONArray.optLong(i)));
                }
                renderGone = values;
            }
            long lastDownloadFail = jSONObject.optLong("lastDownloadFail");
            String failValue = jSONObject.optString("failVersion");
            // For failVersion and deferVersion an empty string means absent; unlike floor, these
            // are not checked with isVersion.
            String failVersion = failValue.length() == 0 ? null : failValue;
            String deferValue = jSONObject.optString("deferVersion");
            String deferVersion = deferValue.length() == 0 ? null : deferValue;
            long deferSince = jSONObject.optLong("deferSince");
            String minSignedValue = jSONObject.optString("apkMinSigned");
            String apkMinSigned = VersionUtil.isVersion(minSignedValue) ? minSignedValue : null;
            String minEndpointValue = jSONObject.optString("apkMinEndpoint");
            String apkMinEndpoint = VersionUtil.isVersion(minEndpointValue) ? minEndpointValue : null;
            JSONObject apkObject = jSONObject.optJSONObject("apkRelease");
            ApkBlock apkRelease;
            if (apkObject != null) {
                Regex apkPattern = WebConfigParser.HASH_PATTERN;
                // The stored "verified" flag, false when absent, is passed along with httpHosts
                // when the apkRelease block is parsed.
                apkRelease = WebConfigParser.parseUpdateInfo(apkObject, apkObject.optBoolean("verified", false), httpHosts);
            } else {
                apkRelease = null;
            }
            boolean checkAsap = jSONObject.optBoolean("checkAsap");
            boolean chromeSkipReported = jSONObject.optBoolean("chromeSkipReported");
            // Arguments are positional and must follow the order of OtaState's constructor.
            return new OtaState(current, previous, pending, trial, trialStarts, trialArmed, bad, hashMap, manifestUrls, revokedKeys, revoked, floor, seed, lastVersionCode, channel, crashes, renderGone, lastDownloadFail, failVersion, deferVersion, deferSince, apkMinSigned, apkMinEndpoint, apkRelease, checkAsap, chromeSkipReported);
        } catch (Exception unused) {
            return null;
        }
    }

    /** Сортировка url по предпочтительным хостам. */
    public static ArrayList sortUrls(List urls, List preferredHosts) {
        Iterable sorted = CollectionsKt.sortedWith(CollectionsKt.withIndex(urls), ComparisonsKt.compareBy(new ContinuationRouter(15, preferredHosts), new FunctionTable(14)));
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        // Sorted elements are s5.u_2 wrappers whose b field holds the URL; the loop unwraps them,
        // in sorted order, into a new list.
        for (IndexedValue indexed : (Iterable<IndexedValue>) sorted) {
            result.add((String) indexed.getValue());
        }
        return result;
    }

    public static boolean isBelowMinVersion(String current, String min) {
        // Выбранная из корректных версий сравнивается с базовой 1.30.0.
        ArrayList<String> filteredList =  (ArrayList) ArraysKt.filterNotNull(new String[]{current != null && VersionUtil.isVersion(current) ? current : null, min != null && VersionUtil.isVersion(min) ? min : null});
      LogFunction logFunction =    new LogFunction(1);
        // One version is picked by a comparator built on LogFunction; before the pick, each
        // argument that is not a valid version was replaced with null.
        String minVersion = (String) CollectionsKt.minWithOrNull(filteredList, new a1.d0_2(1,logFunction));
        String baseVersion = null;
        if (minVersion != null) {
            baseVersion = VersionUtil.baseVersion("1.30.0");
            if (!VersionUtil.isVersion(baseVersion)) {
                baseVersion = null;
            }
         // Returns true only if a version was picked and the base derived from "1.30.0" is a valid
         // version that compares lower than it. When neither argument is a valid version, the
         // result is false.
         return   baseVersion != null && VersionUtil.compareVersions(baseVersion, minVersion) < 0;
        }
        else
            return false ;
    }
    /** Состояние в JSON. */
    public static String stateToJson(OtaState state) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // putOpt skips null slots, and on the next read parseSlot turns the absent key back into
        // null.
        jSONObject.putOpt("current", toJson(state.current));
        jSONObject.putOpt("previous", toJson(state.previous));
        jSONObject.putOpt("pending", toJson(state.pending));
        jSONObject.put("trial", state.trial).put("trialStarts", state.trialStarts).put("trialArmed",state.trialArmed);
        jSONObject.put("bad", new JSONArray(state.bad));
        JSONObject jSONObject2 = new JSONObject();
        // Serial values are written as longs, matching the optLong that parseState uses to read
        // them.
        Set<Map.Entry> entrySet = state.serials.entrySet();
        for (Map.Entry entry : entrySet) {
            jSONObject2.put((String) entry.getKey(), ((Number) entry.getValue()).longValue());
        }
        jSONObject.put("serials", jSONObject2);
        jSONObject.put("manifestUrls", new JSONArray((Collection) state.manifestUrls));
        jSONObject.put("revokedKeys", new JSONArray((Collection) state.revokedKeys));
        jSONObject.put("revoked", new JSONArray((Collection) state.revoked));
        // A null floor is omitted; it reads back as "", which parseState maps to null.
        jSONObject.putOpt("floor", state.floor);
        jSONObject.put("seed", state.seed).put("lastVersionCode", state.lastVersionCode).put("channel", state.channel);
        jSONObject.put("crashes", new JSONArray((Collection) state.crashes)).put("renderGone", new JSONArray((Collection) state.renderGone));
        jSONObject.put("lastDownloadFail", state.lastDownloadFail).putOpt("failVersion", state.failVersion);
        jSONObject.putOpt("deferVersion", state.deferVersion).put("deferSince", state.deferSince);
        jSONObject.putOpt("apkMinSigned", state.apkMinSigned).putOpt("apkMinEndpoint", state.apkMinEndpoint);
        ApkBlock apkBlock = state.apkRelease;
        // apkRelease is written with its "verified" flag, which parseState hands back to
        // parseUpdateInfo on the next read.
        jSONObject.putOpt("apkRelease", apkBlock != null ? new JSONObject().put("version", apkBlock.version).put("urls", new JSONArray(apkBlock.urls)).put("size", apkBlock.size).put("sha256", apkBlock.sha256).putOpt("minVersion", apkBlock.minVersion).put("verified", apkBlock.verified) : null);
        jSONObject.put("checkAsap", state.checkAsap).put("chromeSkipReported", state.chromeSkipReported);
        String jSONObject3 = jSONObject.toString();
        return jSONObject3;
    }

    /** Слот из JSON; null, если слот не a/b или версия некорректна. */
    public static Cell parseSlot(
            JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        String optString = jSONObject.optString("slot");
        String optString2 = jSONObject.optString("webVersion");
        // slot must be exactly "a" or "b", and webVersion must pass isVersion. For example, slot
        // "A" or an empty version makes the whole slot null.
        if ((!Objects.equals(optString, "a") && !Objects.equals(optString, "b")) || !VersionUtil.isVersion(optString2)) {
            return null;
        }
        // Missing numbers default to 0 and missing strings to "", so a slot stored without
        // minShell passes the minShell limit of 2.
        int optInt = jSONObject.optInt("minShell", 0);
        int optInt2 = jSONObject.optInt("minChrome", 0);
        String optString3 = jSONObject.optString("keyId");
        String optString4 = jSONObject.optString("sha256");
        long optLong = jSONObject.optLong("size", 0L);
        String optString5 = jSONObject.optString("sig");
        Regex pattern = WebConfigParser.HASH_PATTERN;
        return new Cell(optString, optString2, optInt, optInt2, optString3, optString4, optLong, optString5, WebConfigParser.toStringList(jSONObject.optJSONArray("lazy")));
    }

    /**
     * Applies an accepted manifest to the state (DispatchLambda's manifest branch) and hands its
     * plan to onPlan when there is something to do: events to send or a release to download.
     */
    public static OtaState applyManifest(OtaState state, Accepted accepted, OtaEnv env, Function1<? super Applied, Unit> onPlan) {
        Ref.ObjectRef plan = new Ref.ObjectRef();
        OtaState next = (OtaState) new DispatchLambda(accepted, env, plan, 13).invoke(state);
        Applied applied = (Applied) plan.element;
        if (applied != null && (applied.download != null || !applied.events.isEmpty())) {
            onPlan.invoke(applied);
        }
        return next;
    }

    /** Версия ключа, подписавшего манифест; 0 — ключа нет в таблице. Решает при равных серийниках. */
    public static int channelVersion(Accepted accepted, OtaEnv env) {
        return (Integer) new ContinuationRouter(16, env).invoke(new LookupKey(accepted.keyId));
    }

    /**
     * Defers the download of version on a metered or roaming link (ExpiryCheck: up to three days
     * from the first deferral) and tells onDecision whether it is deferred now.
     */
    public static OtaState checkDeferral(OtaState state, String version, boolean metered, boolean roaming, OtaEnv env, Function1<? super Boolean, Unit> onDecision) {
        Ref.BooleanRef deferred = new Ref.BooleanRef();
        OtaState next = (OtaState) new ExpiryCheck(version, metered, roaming, env, deferred).invoke(state);
        onDecision.invoke(deferred.element);
        return next;
    }

    /**
     * The probe's first screen came up (shown) or went away: a shown screen disarms this launch,
     * so only a crash (recordCrash) or a launch that never showed counts against the probe.
     */
    public static OtaState markProbeScreen(OtaState state, boolean shown) {
        if (!state.trial || state.trialArmed != shown) return state;
        return OtaState.copy(state, null, null, null, false, 0, !shown, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108831);
    }

    /** Notes a failed download of version now, so the same version is not fetched again for 6 h. */
    public static OtaState recordDownloadFailure(OtaState state, String version, OtaEnv env) {
        return (OtaState) new CallbackDispatcher(version, 21, env).invoke(state);
    }

    /**
     * Rolls the running version back for reason (rollBack through ResultAction, with the slots
     * verified against activity's files) and hands the rollback event to onEvent.
     */
    public static OtaState rollbackForRestart(OtaState state, OtaEnv env, String reason, Activity activity, Function1<? super OtaEvent, Unit> onEvent) {
        Ref.ObjectRef event = new Ref.ObjectRef();
        OtaState next = (OtaState) new ResultAction(env, reason, activity, event, 2).invoke(state);
        onEvent.invoke((OtaEvent) event.element);
        return next;
    }

    /** The slot's files are complete and signed for the cell (CallbackDispatcher kind 20). */
    public static boolean verifyCell(Context context, Cell cell, OtaEnv env) {
        return (Boolean) new CallbackDispatcher(context, 20, env).invoke(cell);
    }
}
