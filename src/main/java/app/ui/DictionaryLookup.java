package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.CharProgression;
import kotlin.ranges.CharRange;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.n_2;
import kotlin.NoWhenBranchMatchedException;
import androidx.media3.decoder.ffmpeg.i_2;
import app.bridge.OcrCache;
import app.bridge.TaggedAdapter;
import app.throttle.RateWindow;
import app.text.StringUtils;

public final class DictionaryLookup {
    public static final DictionaryLookup INSTANCE = new DictionaryLookup();

    public static final LinkedHashMap STATUS_COLORS;

    static {
        Pair[] pairs = {new Pair(WordStatus.NEW, "#e5484d"), new Pair(WordStatus.TRACKED, "#8e4ec6"),
                new Pair(WordStatus.LEARNING, "#f5a524"), new Pair(WordStatus.KNOWN, "#30a46c"), new Pair(WordStatus.IGNORED, "#8b8d98")};
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(5));
        MapsKt.putAll(map, pairs);
        STATUS_COLORS = map;
    }

    public static final Set SKIPPED_POS = SetsKt.setOf((Object[]) new String[]{"prt", "aux-v", "aux", "aux-adj", "cop", "cop-da", "conj", "int"});
    public static final Regex KANA_ONLY_REGEX = new Regex("^[\u3041-\u3096\u30a1-\u30fa\u30fc]+$");
    public static final Regex KATAKANA_ONLY_REGEX = new Regex("^[\u30a1-\u30fa\u30fc]+$");
    public static final Set SKIPPED_PARTS = SetsKt.setOf((Object[]) new String[]{"кандзи", "часть"});
    public static final Regex PARTICLE_REGEX = new Regex("(^|\\s)prt(\\s|$)");
    public static final Regex CONJ_INT_REGEX = new Regex("(^|\\s)(conj|int)(\\s|$)");
    public static final Regex NOUN_N_REGEX = new Regex("(^|\\s)n(\\s|$)");

    /* Writes the reading in the script of a kana-only surface form; empty when it adds nothing. */
    public static String convertReading(String surface, String lemma, String reading) {
        String strTrim = StringsKt.trim(surface).toString();
        String strTrim2 = StringsKt.trim(reading).toString();
        if (strTrim.length() == 0 || strTrim2.length() == 0 || strTrim2.equals(lemma) || !KANA_ONLY_REGEX.matches(strTrim)) {
            return "";
        }
        boolean zMatches = KATAKANA_ONLY_REGEX.matches(strTrim);
        StringBuilder sb = new StringBuilder(strTrim2.length());
        int length = strTrim2.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = strTrim2.charAt(i);
            if (zMatches && 12353 <= cCharAt && cCharAt < 12439) {
                cCharAt = (char) (cCharAt + 96);
            } else if (!zMatches && 12449 <= cCharAt && cCharAt < 12535) {
                cCharAt = (char) (cCharAt - 96);
            }
            sb.append(cCharAt);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        if (!string.equals(lemma)) {
            return string;
        }
        return "";
    }

    /* Maps each text to copies of the words found in its block. */
    public static LinkedHashMap groupByWord(List texts, List words) {
        LinkedHashMap map = new LinkedHashMap();
        Iterator it = texts.iterator();
        int block = 0;
        while (it.hasNext()) {
            String text = (String) it.next();
            ArrayList blockWords = new ArrayList();
            for (Object word : words) {
                if (((OcrWord) word).block == block) {
                    blockWords.add(word);
                }
            }
            ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(blockWords, 10));
            for (Object word : blockWords) {
                copies.add(OcrWord.copy((OcrWord) word, null, 30));
            }
            map.put(text, copies);
            block++;
        }
        return map;
    }

    public static ArrayList splitWords(String text) {
        Iterable iterableSplit;
        Pattern patternCompile = Pattern.compile("[\\s,]+");
        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
        Intrinsics.checkNotNullParameter(text, "input");
        Matcher matcher = patternCompile.matcher(text);
        if (!matcher.find()) {
            iterableSplit = CollectionsKt.listOf(text.toString());
        } else {
            ArrayList arrayList = new ArrayList(10);
            int iStart = 0;
            do {
                arrayList.add(text.subSequence(iStart, matcher.start()).toString());
                iStart = matcher.end();
            } while (matcher.find());
            arrayList.add(text.subSequence(iStart, text.length()).toString());
            iterableSplit = arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next : iterableSplit) {
            if (((String) next).length() > 0) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    /* First usable gloss line without numbering, markup and alternatives, cut to 60 characters. */
    public static String cleanGloss(String raw) {
        Iterator itCreateLineSequence = StringsKt.lineSequence(raw).iterator();
        String string;
        do {
            if (!itCreateLineSequence.hasNext()) {
                string = null;
                break;
            }
            String next = (String) itCreateLineSequence.next();
            Intrinsics.checkNotNullParameter(next, "it");
            string = StringsKt.trim(next).toString();
        } while (string.length() <= 0 || StringsKt.contains("¶⊞→※≡", string.charAt(0), false) || StringsKt.contains(string, (char) 8741, false)
                || StringsKt.contains(string, "<g>", false));
        if (string == null) {
            return "";
        }
        Pattern pattern = Pattern.compile("^[①-⑳]\\s*");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String strReplace = pattern.matcher(string).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplace, "replaceAll(...)");
        Pattern pattern2 = Pattern.compile("^\\d+[.)]\\s*");
        Intrinsics.checkNotNullExpressionValue(pattern2, "compile(...)");
        String strReplace2 = pattern2.matcher(strReplace).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplace2, "replaceAll(...)");
        Pattern pattern3 = Pattern.compile("\\{([^|}]*)\\|[^}]*\\}");
        Intrinsics.checkNotNullExpressionValue(pattern3, "compile(...)");
        String strReplaceAll = pattern3.matcher(strReplace2).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
        String string2 = StringsKt.trim(StringsKt.replace(StringsKt.replace(strReplaceAll, "<g>", "", false), "</g>", "", false)).toString();
        return string2.length() > 60 ? i_2.k(StringsKt.trimEnd(StringsKt.take(string2, 59)).toString(), "…") : string2;
    }

    public static String firstGloss(JSONObject group) {
        String strOptStr;
        JSONArray jSONArrayOptJSONArray = group.optJSONArray("senses");
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
                if (jSONObjectOptJSONObject == null || (strOptStr = optStr(jSONObjectOptJSONObject, "ru")) == null) {
                    strOptStr = "";
                }
                String strCleanGloss = cleanGloss(strOptStr);
                if (strCleanGloss.length() > 0) {
                    return strCleanGloss;
                }
            }
        }
        return "";
    }

    /* CJK ideographs, the iteration mark, or a surrogate pair from the supplementary ideograph planes. */
    public static boolean containsKanji(String str) {
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (('\u3400' <= cCharAt && cCharAt < '\ua000') || str.charAt(i) == '\u3005') {
                return true;
            }
            if ('\ud840' <= cCharAt && cCharAt < '\ud880') {
                int next = i + 1;
                if (next < str.length()) {
                    char low = str.charAt(next);
                    if ('\udc00' <= low && low < '\ue000') {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Map parseHits(JSONObject response) {
        JSONObject jSONObjectOptJSONObject = response.optJSONObject("hits");
        if (jSONObjectOptJSONObject == null) {
            return MapsKt.emptyMap();
        }
        HashMap map = new HashMap();
        Iterator<String> itKeys = jSONObjectOptJSONObject.keys();
        Intrinsics.checkNotNullExpressionValue(itKeys, "keys(...)");
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            map.put(next, jSONObjectOptJSONObject.optJSONObject(next));
        }
        return map;
    }

    public static boolean isHiragana(char c) {
        return '\u3041' <= c && c < '\u3097';
    }

    /* Joins the form, its reading and the written form into one key. */
    public static String buildKey(String jp, String kana, String written) {
        Intrinsics.checkNotNullParameter(jp, "jp");
        Intrinsics.checkNotNullParameter(kana, "kana");
        String key;
        if (kana.length() > 0 && !kana.equals(jp)) {
            key = i_2.l(jp, "\0", kana);
        } else {
            key = jp;
        }
        if (written.length() > 0 && !written.equals(jp)) {
            return i_2.l(key, "\u0001", written);
        }
        return key;
    }

    /* Ignored words are never highlighted; known words only when asked for. */
    public static String statusColor(WordStatus status, boolean showKnown) {
        if (status == null || status == WordStatus.IGNORED) {
            return null;
        }
        if (status == WordStatus.KNOWN) {
            return showKnown ? (String) STATUS_COLORS.get(WordStatus.KNOWN) : null;
        }
        return (String) STATUS_COLORS.get(status);
    }

    public static boolean isReadingMatch(String key, String jp, String kana) {
        Intrinsics.checkNotNullParameter(jp, "jp");
        Intrinsics.checkNotNullParameter(kana, "kana");
        if (key != null && jp.length() != 0) {
            String fullKey = buildKey(jp, kana, "");
            if (!key.equals(fullKey) && !key.equals(jp)) {
                int separator = StringsKt.indexOf(key, '\u0001', 0, false);
                if (separator < 0) {
                    return false;
                }
                String head = key.substring(0, separator);
                if (!head.equals(fullKey) && !head.equals(jp)) {
                    String tail = key.substring(separator + 1);
                    if (!tail.equals(jp)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static final CacheEntry resolveState(OcrCache ocrCache, HashMap map, String str) {
        CacheEntry cacheEntryLookup = ocrCache.lookup(str);
        return (cacheEntryLookup.equals(EmptyState.INSTANCE) && map.containsKey(str)) ? new ImmutableCollection((WordHit) map.get(str)) : cacheEntryLookup;
    }

    public static HighlightResult buildResult(DictionaryLookup lookup, List texts, ResultParser fetcher, OcrCache cache, Function0 clock, RateWindow rateLimiter, Function0 isCancelled, int i)
            throws InterruptedException, JSONException {
        if ((i & 32) != 0) {
            rateLimiter = null;
        }
        Intrinsics.checkNotNullParameter(cache, "cache");
        Ref.IntRef secondaryCount = new Ref.IntRef();
        Ref.IntRef secondaryRounds = new Ref.IntRef();
        Ref.BooleanRef rateLimited = new Ref.BooleanRef();
        Ref.IntRef fetchedCount = new Ref.IntRef();
        Ref.BooleanRef secondaryFailed = new Ref.BooleanRef();
        Ref.BooleanRef primaryExhausted = new Ref.BooleanRef();
        Ref.BooleanRef primaryFailed = new Ref.BooleanRef();
        Ref.BooleanRef incomplete = new Ref.BooleanRef();
        Ref.IntRef cachedCount = new Ref.IntRef();
        HashMap map = new HashMap();
        ArrayList arrayList = new ArrayList();
        for (String str : (List<String>) texts) {
            Intrinsics.checkNotNullParameter(str, "text");
            String strTake = StringsKt.take(str, 400);
            ArrayList arrayList2 = new ArrayList();
            int previousKind = 0;
            for (int i2 = 0; i2 < strTake.length(); i2++) {
                char cCharAt = strTake.charAt(i2);
                // 1 = kanji, 2 = katakana, 3 = hiragana, 0 = anything else
                int kind;
                if (('\u4e00' <= cCharAt && cCharAt < '\ua000') || ('\u3400' <= cCharAt && cCharAt < '\u4dc0') || cCharAt == '\u3005' || cCharAt == '\u3006') {
                    kind = 1;
                } else if (cCharAt == '\u30f5' || cCharAt == '\u30f6' || ('\u30a1' <= cCharAt && cCharAt < '\u30f5') || cCharAt == '\u30fc') {
                    kind = 2;
                } else if ('\u3041' <= cCharAt && cCharAt < '\u3097') {
                    kind = 3;
                } else {
                    kind = 0;
                }
                if (kind != 0 && kind != previousKind) {
                    String strSliceJapanese = sliceJapanese(i2, 18, strTake);
                    if (strSliceJapanese.length() > 0) {
                        arrayList2.add(strSliceJapanese);
                    }
                }
                previousKind = kind;
            }
            CollectionsKt.addAll(arrayList, arrayList2);
        }
        if (!fetchWords(cachedCount, primaryExhausted, isCancelled, fetcher, incomplete, fetchedCount, primaryFailed, cache, secondaryFailed, rateLimiter, clock, secondaryCount, rateLimited, secondaryRounds, map, arrayList)) {
            return null;
        }
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(texts, 10));
        Iterator it = texts.iterator();
        while (it.hasNext()) {
            arrayList3.add(tokenize((String) it.next(), (Function1) new ResultMapper(cache, map, 0)));
        }
        int i4 = 1;
        ArrayList arrayList4 = arrayList3;
        while (i4 < 4 && secondaryCount.element < 240 && !rateLimited.element && !secondaryFailed.element && !primaryFailed.element) {
            ArrayList arrayList5 = new ArrayList();
            Iterator it2 = arrayList4.iterator();
            while (it2.hasNext()) {
                CollectionsKt.addAll(arrayList5, ((NamesAndSet) it2.next()).uniqueNames);
            }
            if (arrayList5.isEmpty()) {
                break;
            }
            if (!fetchWords(cachedCount, primaryExhausted, isCancelled, fetcher, incomplete, fetchedCount, primaryFailed, cache, secondaryFailed, rateLimiter, clock, secondaryCount, rateLimited, secondaryRounds, map, arrayList5)) {
                return null;
            }
            ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(texts, 10));
            Iterator it3 = texts.iterator();
            while (it3.hasNext()) {
                arrayList6.add(tokenize((String) it3.next(), (Function1) new ResultMapper(cache, map, 1)));
            }
            arrayList4 = arrayList6;
            i4++;
        }
        if (((Boolean) isCancelled.invoke()).booleanValue()) {
            return null;
        }
        boolean z = true;
        Iterator it4 = arrayList4.iterator();
        while (it4.hasNext()) {
            if (!((NamesAndSet) it4.next()).uniqueNames.isEmpty()) {
                z = false;
                break;
            }
        }
        List listTokenize = arrayList4;
        if (!z) {
            ArrayList arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(texts, 10));
            Iterator it5 = texts.iterator();
            while (it5.hasNext()) {
                arrayList7.add(tokenize((String) it5.next(), (Function1) new ResultMapper(cache, map, 2)));
            }
            listTokenize = arrayList7;
        }
        ArrayList arrayList8 = new ArrayList();
        int i5 = 0;
        for (Object tokenized : listTokenize) {
            int i6 = i5 + 1;
            Iterator it6 = ((NamesAndSet) tokenized).names.iterator();
            while (it6.hasNext()) {
                WordSegment wordSegment = (WordSegment) it6.next();
                arrayList8.add(new OcrWord(i5, wordSegment.start, wordSegment.length, wordSegment.hit, null));
            }
            i5 = i6;
        }
        long jLongValue = ((Number) clock.invoke()).longValue();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (!incomplete.element) {
            Iterator it7 = arrayList8.iterator();
            while (it7.hasNext()) {
                OcrWord next = (OcrWord) it7.next();
                String word = next.getWord();
                if (word != null && cache.statusFor(jLongValue, word) == null && !linkedHashMap.containsKey(word)) {
                    WordHit wordHit = next.hit;
                    linkedHashMap.put(word, new StatusAsk(wordHit.lemma, wordHit.lemmaKana, word, wordHit.written));
                }
            }
        }
        Iterator it8 = CollectionsKt.chunked(CollectionsKt.toMutableList(linkedHashMap.values()), 200).iterator();
        while (it8.hasNext()) {
            List list = (List) it8.next();
            if (((Boolean) isCancelled.invoke()).booleanValue()) {
                return null;
            }
            Map mapQueryMapRaw = fetcher.queryMapRaw(list);
            if (mapQueryMapRaw == null) {
                break;
            }
            Iterator it9 = list.iterator();
            while (it9.hasNext()) {
                String key = ((StatusAsk) it9.next()).key;
                JSONObject jSONObject = (JSONObject) mapQueryMapRaw.get(key);
                WordStatus wordStatus = WordStatus.NEW;
                if (jSONObject != null) {
                    if (jSONObject.optBoolean("suspended", false)) {
                        wordStatus = WordStatus.IGNORED;
                    } else if (jSONObject.optBoolean("card", false)) {
                        String strOptStr = optStr(jSONObject, "state");
                        switch (strOptStr) {
                            case "review":
                                wordStatus = WordStatus.KNOWN;
                                break;
                            case "new":
                                wordStatus = WordStatus.TRACKED;
                                break;
                            default:
                                wordStatus = WordStatus.LEARNING;
                                break;
                        }
                    }
                }
                cache.setStatus(key, wordStatus, jLongValue);
            }
        }
        ArrayList arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList8, 10));
        for (Object o : arrayList8) {
            OcrWord ocrWord = (OcrWord) o;
            String word2 = ocrWord.getWord();
            if (word2 != null) {
                WordStatus wordStatusStatusFor = cache.statusFor(jLongValue, word2);
                if (wordStatusStatusFor != null) {
                    ocrWord = OcrWord.copy(ocrWord, wordStatusStatusFor, 15);
                }
            }
            arrayList9.add(ocrWord);
        }
        return new HighlightResult(arrayList9, secondaryRounds.element, secondaryCount.element, z, rateLimited.element, fetchedCount.element, secondaryFailed.element, primaryFailed.element);
    }

    /* Looks up every uncached key, first in batches of 25, then within the rate limit in batches of 80. */
    public static final boolean fetchWords(Ref.IntRef cachedCount, Ref.BooleanRef primaryExhausted, Function0 isCancelled, ResultParser fetcher, Ref.BooleanRef incomplete, Ref.IntRef fetchedCount,
            Ref.BooleanRef primaryFailed, OcrCache cache, Ref.BooleanRef secondaryFailed, RateWindow rateLimiter, Function0 clock, Ref.IntRef secondaryCount, Ref.BooleanRef rateLimited,
            Ref.IntRef secondaryRounds, HashMap results, ArrayList unique) throws InterruptedException, JSONException {
        List list = CollectionsKt.toList(unique);
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            CacheEntry cacheEntryResolveState = resolveState(cache, results, (String) obj);
            if (cacheEntryResolveState.equals(EmptyState.INSTANCE)) {
                arrayList.add(obj);
            }
        }
        cachedCount.element += list.size() - arrayList.size();
        if (arrayList.isEmpty()) {
            return true;
        }
        HashMap mapFetchFutures = new HashMap();
        if (!primaryExhausted.element) {
            for (Object chunk : CollectionsKt.chunked(arrayList, 25)) {
                List list2 = (List) chunk;
                if (((Boolean) isCancelled.invoke()).booleanValue()) {
                    return false;
                }
                n_2 fetchResultQueryFuture = fetcher.queryFuture(list2);
                if (fetchResultQueryFuture == null) {
                    primaryExhausted.element = true;
                    break;
                }
                boolean complete = fetchResultQueryFuture.b;
                if (!complete) {
                    incomplete.element = true;
                }
                if (!complete && ((Map) fetchResultQueryFuture.a).isEmpty()) {
                    primaryExhausted.element = true;
                    if (fetchedCount.element == 0 && cachedCount.element == 0) {
                        return false;
                    }
                    primaryFailed.element = true;
                    break;
                }
                for (Object o : ((Map) fetchResultQueryFuture.a).entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String str = (String) entry.getKey();
                    cache.put(str, parseEntry((JSONObject) entry.getValue(), str));
                }
                mapFetchFutures.putAll((Map) fetchResultQueryFuture.c);
                fetchedCount.element += ((Map) fetchResultQueryFuture.a).size();
            }
        }
        if (incomplete.element) {
            return true;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : arrayList) {
            CacheEntry cacheEntryResolveState2 = resolveState(cache, results, (String) obj2);
            if (cacheEntryResolveState2.equals(EmptyState.INSTANCE)) {
                arrayList2.add(obj2);
            }
        }
        if (arrayList2.isEmpty()) {
            return true;
        }
        if (secondaryFailed.element) {
            storeResults(results, fetchedCount, cache, arrayList2, mapFetchFutures);
            return true;
        }
        int jMax;
        if (rateLimiter == null) {
            jMax = Integer.MAX_VALUE;
        } else {
            long jLongValue = ((Number) clock.invoke()).longValue();
            synchronized (rateLimiter) {
                if (jLongValue >= rateLimiter.windowStart) {
                    // drop requests older than one minute, then allow what is left of 750 per minute
                    while (!((ArrayDeque) rateLimiter.window).isEmpty()) {
                        ArrayDeque window = (ArrayDeque) rateLimiter.window;
                        if (window.isEmpty()) {
                            throw new NoSuchElementException("ArrayDeque is empty.");
                        }
                        if (jLongValue - ((Number) ((Pair) window.first()).getFirst()).longValue() < 60000L) {
                            break;
                        }
                        ((ArrayDeque) rateLimiter.window).removeFirst();
                    }
                    Iterator it = ((ArrayDeque) rateLimiter.window).iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        i += ((Number) ((Pair) it.next()).getSecond()).intValue();
                    }
                    jMax = Math.max(0, 750 - i);
                } else {
                    jMax = 0;
                }
            }
        }
        List listTake = CollectionsKt.take(arrayList2, Math.min(Math.max(0, 240 - secondaryCount.element), jMax));
        if (listTake.size() < arrayList2.size() && listTake.size() < 240 - secondaryCount.element) {
            rateLimited.element = true;
        }
        boolean z = false;
        for (Object chunk : CollectionsKt.chunked(listTake, 80)) {
            List list3 = (List) chunk;
            if (((Boolean) isCancelled.invoke()).booleanValue()) {
                return false;
            }
            Map mapQueryMap = fetcher.queryMap(list3);
            if (mapQueryMap == null) {
                storeResults(results, fetchedCount, cache, arrayList2, mapFetchFutures);
                if (fetchedCount.element == 0 && cachedCount.element == 0) {
                    return false;
                }
                secondaryFailed.element = true;
                return true;
            }
            secondaryCount.element += list3.size();
            if (rateLimiter != null) {
                rateLimiter.record(list3.size(), ((Number) clock.invoke()).longValue());
            }
            Iterator it2 = list3.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                cache.put(str2, parseEntry((JSONObject) mapQueryMap.get(str2), str2));
            }
            if (!z) {
                secondaryRounds.element++;
            }
            z = true;
        }
        storeResults(results, fetchedCount, cache, arrayList2, mapFetchFutures);
        return true;
    }

    public static final void storeResults(HashMap results, Ref.IntRef fetched, OcrCache cache, ArrayList unique, HashMap entries) {
        for (Object o : unique) {
            String str = (String) o;
            CacheEntry cacheEntryResolveState = resolveState(cache, results, str);
            if (cacheEntryResolveState.equals(EmptyState.INSTANCE)) {
                JSONObject jSONObject = (JSONObject) entries.get(str);
                if (jSONObject == null) {
                    continue;
                }
                results.put(str, parseEntry(jSONObject, str));
                fetched.element++;
            }
        }
    }

    public static WordHit parseEntry(JSONObject result, String window) {
        int i;
        Intrinsics.checkNotNullParameter(window, "window");
        if (result == null || (i = result.optInt("matchLength", 0)) <= 0) {
            return null;
        }
        String strOptStr = optStr(result, "jp");
        String strOptStr2 = optStr(result, "kana");
        String strOptStr3 = optStr(result, "ru");
        String strCleanGloss = cleanGloss(strOptStr3);
        if (result.optBoolean("namesOnly", false)) {
            return new WordHit(strOptStr, strOptStr2, strCleanGloss, i, TokenKind.NAME, null, null, 0, null, 992);
        }
        if (strOptStr.length() != 0) {
            String strOptStr4 = optStr(result, "jp");
            // short kana entries whose senses are all particles, auxiliaries and the like
            boolean service = false;
            if (strOptStr4.length() != 0 && strOptStr4.length() <= 3 && !containsKanji(strOptStr4)) {
                if (result.optInt("matchLength", 0) == 1 && StringsKt.contains("はをがのにへとやもでかねよなさぞぜわ", strOptStr4, false)) {
                    service = true;
                } else {
                    JSONArray groups = result.optJSONArray("groups");
                    JSONObject firstGroup;
                    JSONArray senses;
                    if (groups != null && (firstGroup = groups.optJSONObject(0)) != null) {
                        senses = firstGroup.optJSONArray("senses");
                    } else {
                        senses = null;
                    }
                    if (senses != null && senses.length() != 0) {
                        int length = senses.length();
                        int posCount = 0;
                        int grammarCount = 0;
                        boolean allFunctionWords = true;
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject sense = senses.optJSONObject(i2);
                            if (sense == null) {
                                continue;
                            }
                            String pos = StringsKt.trim(optStr(sense, "pos")).toString();
                            if (pos.length() == 0) {
                                if (optStr(sense, "source").equals("grammar")) {
                                    grammarCount++;
                                }
                                continue;
                            }
                            posCount++;
                            ArrayList tags = splitWords(pos);
                            boolean skipped = false;
                            for (Object tag : tags) {
                                if (SKIPPED_POS.contains(tag)) {
                                    skipped = true;
                                    break;
                                }
                            }
                            if (!skipped) {
                                allFunctionWords = false;
                                break;
                            }
                        }
                        service = allFunctionWords && (posCount > 0 || grammarCount > 0);
                    }
                }
            }
            if (service) {
                return new WordHit(strOptStr, strOptStr2, strCleanGloss, i, TokenKind.SERVICE, null, null, 0, null, 992);
            }
            String strTake = StringsKt.take(window, i);
            JSONArray jSONArrayOptJSONArray = result.optJSONArray("groups");
            WordGloss wordGloss = null;
            if (jSONArrayOptJSONArray != null) {
                JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(0);
                if (jSONObjectOptJSONObject2 != null && isGrammarOnly(jSONObjectOptJSONObject2)) {
                    // the first group is grammar only: look for the word it belongs to
                    JSONObject counterpart = null;
                    int length = jSONArrayOptJSONArray.length();
                    for (int i2 = 1; i2 < length; i2++) {
                        JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray.optJSONObject(i2);
                        if (jSONObjectOptJSONObject3 == null || SKIPPED_PARTS.contains(optStr(jSONObjectOptJSONObject3, "part"))
                                || optStr(jSONObjectOptJSONObject3, "jp").length() <= 0 || isGrammarOnly(jSONObjectOptJSONObject3)) {
                            continue;
                        }
                        boolean conjunctionOnly = false;
                        if (optStr(jSONObjectOptJSONObject3, "part").equals("короче")) {
                            JSONArray senses = jSONObjectOptJSONObject3.optJSONArray("senses");
                            if (senses != null) {
                                int length2 = senses.length();
                                for (int i3 = 0; i3 < length2; i3++) {
                                    JSONObject jSONObjectOptJSONObject4 = senses.optJSONObject(i3);
                                    if (jSONObjectOptJSONObject4 != null && !optStr(jSONObjectOptJSONObject4, "source").equals("grammar")) {
                                        String strOptStr5 = optStr(jSONObjectOptJSONObject4, "pos");
                                        if (!CONJ_INT_REGEX.containsMatchIn(strOptStr5) || NOUN_N_REGEX.containsMatchIn(strOptStr5)) {
                                            conjunctionOnly = false;
                                            break;
                                        }
                                        conjunctionOnly = true;
                                    }
                                }
                            }
                        }
                        if (!conjunctionOnly) {
                            counterpart = jSONObjectOptJSONObject3;
                            break;
                        }
                    }
                    if (counterpart != null) {
                        String strOptStr6 = optStr(jSONObjectOptJSONObject2, "jp");
                        String strOptStr7 = optStr(jSONObjectOptJSONObject2, "kana");
                        String strOptStr8 = optStr(counterpart, "jp");
                        CharProgression hiragana = new CharRange('ぁ', 'ゖ');
                        Character lastChar = strOptStr8.length() == 0 ? null : strOptStr8.charAt(strOptStr8.length() - 1);
                        if (lastChar != null) {
                            char ch = lastChar;
                            if (Intrinsics.compare(12353, ch) <= 0 && Intrinsics.compare(ch, hiragana.getLast()) <= 0) {
                                String strStripOkurigana = StringUtils.stripOkurigana(strOptStr8);
                                if (strStripOkurigana.length() != 0) {
                                    strOptStr8 = strStripOkurigana;
                                }
                            }
                        }
                        if (!((optStr(counterpart, "part").equals("короче") && !StringsKt.startsWith(strOptStr6, strOptStr8, false))
                                || (!matchesCounterpart(strOptStr6, strOptStr7, optStr(counterpart, "jp")) && !matchesCounterpart(strOptStr6, strOptStr7, optStr(counterpart, "kana"))))) {
                            JSONArray jSONArrayOptJSONArray2 = counterpart.optJSONArray("senses");
                            boolean isparticle = false;
                            if (jSONArrayOptJSONArray2 != null && jSONArrayOptJSONArray2.length() > 0) {
                                int length4 = jSONArrayOptJSONArray2.length();
                                isparticle = true;
                                for (int i4 = 0; i4 < length4; i4++) {
                                    JSONObject jSONObjectOptJSONObject5 = jSONArrayOptJSONArray2.optJSONObject(i4);
                                    String strOptStr9 = jSONObjectOptJSONObject5 != null ? optStr(jSONObjectOptJSONObject5, "pos") : null;
                                    if (strOptStr9 == null) {
                                        strOptStr9 = "";
                                    }
                                    if (!PARTICLE_REGEX.containsMatchIn(strOptStr9)) {
                                        isparticle = false;
                                    }
                                }
                            }
                            if (!isparticle) {
                                wordGloss = new WordGloss(optStr(counterpart, "jp"), optStr(counterpart, "kana"), firstGloss(counterpart));
                            }
                        }
                    }
                }
            }
            TokenKind tokenKind = TokenKind.WORD;
            if (wordGloss != null) {
                String str2 = wordGloss.gloss;
                if (str2.length() == 0) {
                    str2 = strCleanGloss;
                }
                String str3 = wordGloss.jp;
                String str4 = wordGloss.kana;
                String reading = convertReading(strTake, str3, str4);
                return new WordHit(strOptStr, strOptStr2, str2, i, tokenKind, str3, str4, 0, reading, 384);
            }
            // kanji expressions usually written in kana
            String strOptStr10 = optStr(result, "jp");
            boolean usuallyKana = false;
            if (strOptStr10.length() != 0 && containsKanji(strOptStr10)) {
                JSONArray jSONArrayOptJSONArray3 = result.optJSONArray("groups");
                JSONObject jSONObjectOptJSONObject6;
                JSONArray jSONArrayOptJSONArray4;
                if (jSONArrayOptJSONArray3 != null && (jSONObjectOptJSONObject6 = jSONArrayOptJSONArray3.optJSONObject(0)) != null) {
                    jSONArrayOptJSONArray4 = jSONObjectOptJSONObject6.optJSONArray("senses");
                } else {
                    jSONArrayOptJSONArray4 = null;
                }
                if (jSONArrayOptJSONArray4 != null && jSONArrayOptJSONArray4.length() != 0) {
                    Pattern patternCompile = Pattern.compile("(^|[\\s,])uk([\\s,]|$)");
                    Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                    int length5 = jSONArrayOptJSONArray4.length();
                    for (int i6 = 0; i6 < length5; i6++) {
                        JSONObject jSONObjectOptJSONObject7 = jSONArrayOptJSONArray4.optJSONObject(i6);
                        if (jSONObjectOptJSONObject7 == null) {
                            usuallyKana = false;
                            break;
                        }
                        ArrayList arrayListTokenize = splitWords(optStr(jSONObjectOptJSONObject7, "pos"));
                        boolean z = false;
                        for (Object str9 : arrayListTokenize) {
                            if (Intrinsics.areEqual(str9, "int") || Intrinsics.areEqual(str9, "exp")) {
                                z = true;
                                break;
                            }
                        }
                        if (arrayListTokenize.contains("uk")) {
                            usuallyKana = true;
                        }
                        if (!z) {
                            usuallyKana = false;
                            break;
                        }
                        if (patternCompile.matcher(optStr(jSONObjectOptJSONObject7, "tags")).find()) {
                            usuallyKana = true;
                        }
                    }
                }
            }
            if (usuallyKana) {
                String strOptStr12 = optStr(result, "jp");
                JSONArray jSONArrayOptJSONArray5 = result.optJSONArray("groups");
                TranslationFallback fallback = null;
                if (jSONArrayOptJSONArray5 != null) {
                    int length6 = jSONArrayOptJSONArray5.length();
                    for (int i8 = 1; i8 < length6; i8++) {
                        JSONObject jSONObjectOptJSONObject8 = jSONArrayOptJSONArray5.optJSONObject(i8);
                        if (jSONObjectOptJSONObject8 != null) {
                            String strOptStr13 = optStr(jSONObjectOptJSONObject8, "jp");
                            if (strOptStr13.length() != 0 && strOptStr13.length() == strOptStr12.length() - 1 && StringsKt.startsWith(strOptStr12, strOptStr13, false)) {
                                fallback = new TranslationFallback(strOptStr13, optStr(jSONObjectOptJSONObject8, "kana"), firstGloss(jSONObjectOptJSONObject8));
                                break;
                            }
                        }
                    }
                }
                if (fallback != null) {
                    String str16 = fallback.kana;
                    String str17 = fallback.japanese;
                    if (strTake.equals(strOptStr)) {
                        int i7 = i - 1;
                        return new WordHit(strOptStr, strOptStr2, fallback.gloss, i, tokenKind, str17, str16, i7, convertReading(StringsKt.take(strTake, i7), str17, str16), 256);
                    }
                }
                return new WordHit(strOptStr, strOptStr2, "", i, tokenKind, null, null, 0, null, 736);
            }
            return new WordHit(strOptStr, strOptStr2, strCleanGloss, i, tokenKind, null, null, 0, convertReading(strTake, strOptStr, strOptStr2), 480);
        }
        return null;
    }

    public static boolean isWordStart(int index, String text) {
        return isHiragana(text.charAt(index)) && (index == 0 || !isHiragana(text.charAt(index - 1)));
    }

    public static boolean isJapaneseChar(char c) {
        return ('\u4e00' <= c && c < '\ua000') || ('\u3400' <= c && c < '\u4dc0') || c == '\u3005' || c == '\u3006'
                || c == '\u30f5' || c == '\u30f6' || ('\u30a1' <= c && c < '\u30f5') || c == '\u30fc'
                || ('\uff66' <= c && c < '\uffa0');
    }

    public static String optStr(JSONObject jSONObject, String str) {
        if (jSONObject.isNull(str)) {
            return "";
        }
        String strOptString = jSONObject.optString(str, "");
        Intrinsics.checkNotNullExpressionValue(strOptString, "optString(...)");
        return strOptString;
    }

    public static TapAsk locateMatch(TextLayout block, int blockIndex, int line, ArrayList words) {
        Intrinsics.checkNotNullParameter(block, "block");
        String text = block.text;
        OcrWord word = words != null ? findWordAt(blockIndex, block.lineOffset(line), words) : null;
        OcrTail ocrTail = null;
        if (word != null) {
            int start = word.start;
            if (start >= 0 && start < text.length()) {
                String strSubstring = text.substring(start);
                Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                ocrTail = new OcrTail(start, StringsKt.take(JapaneseText.normalize(strSubstring), 40));
            }
        }
        if (ocrTail == null) {
            int offset;
            if (text.length() != 0 && (offset = SubtitleUtilsKt.findWordBoundary(block.lineOffset(line), text)) >= 0) {
                String strSubstring2 = text.substring(offset);
                Intrinsics.checkNotNullExpressionValue(strSubstring2, "substring(...)");
                ocrTail = new OcrTail(offset, StringsKt.take(JapaneseText.normalize(strSubstring2), 40));
            } else {
                return null;
            }
        }
        OcrWord match = word != null && ocrTail.offset == word.start ? word : null;
        return new TapAsk(ocrTail, match);
    }

    public static final boolean isGrammarOnly(JSONObject group) {
        JSONArray jSONArrayOptJSONArray = group.optJSONArray("senses");
        if (jSONArrayOptJSONArray == null || jSONArrayOptJSONArray.length() == 0) {
            return false;
        }
        int length = jSONArrayOptJSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i);
            if (!Intrinsics.areEqual(jSONObjectOptJSONObject != null ? optStr(jSONObjectOptJSONObject, "source") : null, "grammar")) {
                return false;
            }
        }
        return true;
    }

    public static final boolean matchesCounterpart(String lemma, String lemmaKana, String candidate) {
        String strStripOkurigana = StringUtils.stripOkurigana(candidate);
        if (strStripOkurigana.length() == 0) {
            return candidate.length() > 1 && lemma.equals(candidate);
        }
        return StringsKt.startsWith(lemma, strStripOkurigana, false) || StringsKt.startsWith(lemmaKana, strStripOkurigana, false);
    }

    /* Splits the text into dictionary hits; keys that are not cached yet end up in the returned set. */
    public static NamesAndSet tokenize(String text, Function1 lookup) {
        Intrinsics.checkNotNullParameter(text, "text");
        String strTake = StringsKt.take(text, 400);
        ArrayList arrayList = new ArrayList();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        int iMin = 0;
        outer:
        while (true) {
            // position right after a particle that was split off, looked up even though it is not a word start
            int forced = -1;
            while (iMin < strTake.length()) {
                char cCharAt = strTake.charAt(iMin);
                boolean wordStart = isJapaneseChar(cCharAt) || isWordStart(iMin, strTake);
                if (wordStart || iMin == forced) {
                    String strSliceJapanese = sliceJapanese(iMin, 18, strTake);
                    WordHit particleHit = null;
                    WordHit wordHit = strSliceJapanese.length() == 0 ? null : lookupWord(lookup, linkedHashSet, strSliceJapanese);
                    if (wordHit != null) {
                        int length = wordHit.length;
                        if (length > 0 && (length != 1 || !isHiragana(strTake.charAt(iMin))
                                || StringsKt.indexOf("はがをにでとものへか", strTake.charAt(iMin), 0, false) >= 0)) {
                            int min = Math.min(length, strTake.length() - iMin);
                            if (min >= 2 && iMin != 0 && StringsKt.indexOf("はがをにでとものへか", strTake.charAt(iMin), 0, false) >= 0
                                    && isWordStart(iMin, strTake) && isJapaneseChar(strTake.charAt(iMin - 1))) {
                                String rest = sliceJapanese(iMin + 1, 18, strTake);
                                if (rest.length() > 0) {
                                    WordHit restHit = lookupWord(lookup, linkedHashSet, rest);
                                    if (restHit != null) {
                                        int restLength = restHit.length;
                                        if (restLength > 0 && restLength + 1 > min) {
                                            WordHit single = lookupWord(lookup, linkedHashSet, sliceJapanese(iMin, 1, strTake));
                                            if (single != null && single.length == 1) {
                                                particleHit = single;
                                            }
                                        }
                                    }
                                }
                            }
                            if (particleHit != null) {
                                arrayList.add(new WordSegment(iMin, 1, particleHit));
                                forced = iMin + 1;
                                iMin = forced;
                                continue;
                            }
                            arrayList.add(new WordSegment(iMin, min, wordHit));
                            iMin += min;
                            continue outer;
                        }
                    }
                    if (wordStart && !isHiragana(cCharAt)) {
                        iMin++;
                        continue outer;
                    }
                    forced = -1;
                }
                if (isJapaneseChar(cCharAt)) {
                    iMin++;
                    continue;
                }
                if (isHiragana(cCharAt)) {
                    do {
                        iMin++;
                    } while (iMin < strTake.length() && isHiragana(strTake.charAt(iMin)));
                    continue;
                }
                char next;
                do {
                    iMin++;
                    if (iMin >= strTake.length()) {
                        break;
                    }
                    next = strTake.charAt(iMin);
                } while (('\u3040' > next || next >= '\u3100') && ('\u3400' > next || next >= '\u4dc0')
                        && ('\u4e00' > next || next >= '\ua000') && ('\uff66' > next || next >= '\uffa0'));
            }
            return new NamesAndSet(arrayList, linkedHashSet);
        }
    }

    public static final WordHit lookupWord(Function1 lookup, LinkedHashSet unknown, String key) {
        CacheEntry cacheEntry = (CacheEntry) lookup.invoke(key);
        if (cacheEntry instanceof ImmutableCollection) {
            return ((ImmutableCollection) cacheEntry).value;
        }
        if (!Intrinsics.areEqual(cacheEntry, EmptyState.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
        }
        unknown.add(key);
        return null;
    }

    /* Leading run of Japanese characters of at most maxLen chars from start; the whole slice if there is none. */
    public static String sliceJapanese(int start, int maxLen, String text) {
        if (start < 0 || start >= text.length()) {
            return "";
        }
        String strSubstring = text.substring(start, Math.min(text.length(), maxLen + start));
        Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
        String prefix;
        int i = 0;
        while (true) {
            if (i >= strSubstring.length()) {
                prefix = strSubstring;
                break;
            }
            char cCharAt = strSubstring.charAt(i);
            int step;
            if ('\ud800' <= cCharAt && cCharAt < '\udc00') {
                int next = i + 1;
                if (next < strSubstring.length() && '\ud840' <= cCharAt && cCharAt < '\ud880') {
                    char low = strSubstring.charAt(next);
                    step = ('\udc00' <= low && low < '\ue000') ? 2 : 0;
                } else {
                    step = 0;
                }
            } else if (('\u3040' <= cCharAt && cCharAt < '\u30a0') || ('\u30a0' <= cCharAt && cCharAt < '\u3100')
                    || ('\u4e00' <= cCharAt && cCharAt < '\ua000') || cCharAt == '\u3005' || cCharAt == '\u3006'
                    || ('\uff66' <= cCharAt && cCharAt < '\uffa0')) {
                step = 1;
            } else {
                step = 0;
            }
            if (step == 0) {
                prefix = strSubstring.substring(0, i);
                Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
                break;
            }
            i += step;
        }
        return prefix.length() == 0 ? strSubstring : prefix;
    }

    public static OcrWord findWordAt(int blockIndex, int offset, List words) {
        Intrinsics.checkNotNullParameter(words, "words");
        for (Object obj : words) {
            OcrWord ocrWord = (OcrWord) obj;
            if (!ocrWord.hit.skip && ocrWord.block == blockIndex && offset >= ocrWord.start && offset < ocrWord.start + ocrWord.length) {
                return (OcrWord) obj;
            }
        }
        return null;
    }

    public final HighlightResult buildResultFor(HighlightMode highlightMode, List list, ResultParser resultParser, OcrCache cache, Function0 action, RateWindow rateLimiter, Function0 action2)
            throws InterruptedException, JSONException {
        Intrinsics.checkNotNullParameter(cache, "cache");
        int iOrdinal = highlightMode.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return buildResult(this, list, resultParser, cache, action, rateLimiter, action2, 16);
            }
            HighlightResult lookupResult = buildResult(this, list, new TaggedAdapter(28, resultParser), cache, action, null, action2, 48);
            if (lookupResult != null) {
                List<OcrWord> list2 = lookupResult.words;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (OcrWord ocrWord : list2) {
                    if (ocrWord.status != null) {
                        ocrWord = OcrWord.copy(ocrWord, null, 15);
                    }
                    arrayList.add(ocrWord);
                }
                return new HighlightResult(arrayList, lookupResult.packets, lookupResult.windows, lookupResult.complete, lookupResult.budgetSpent, lookupResult.offline, false, lookupResult.offlineIncomplete);
            }
        }
        return null;
    }
}
