/*
 * Turns raw OCR output into ordered text layouts, and drives the lookup panel shown over them. It
 * also holds small helpers for subtitle cue caching, per-video watch marks and tab or mode
 * resolution. Raw pages pass through transformPage and mergeSegments, then buildLayout splits
 * every line into character boxes, drops cross-direction noise and furigana, merges columns and
 * paragraphs through splitIntoChunks, groupOverlapping and clusterLines, and returns a Frame that
 * findNearestLine can hit-test. The static fields are shared state for one lookup panel at a time:
 * showLens publishes the panel's dismiss action and callbacks, and clearActiveDialog runs and
 * clears them, so a new panel always tears down the previous one first. Cue files are named by
 * sha1Name, so writeCueFile and readCachedCues always agree on one file per key.
 */
package app.ui;

import app.bridge.AppController;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every named instance below is built from this same class, which declares no instance fields, so
 * the instances differ only by identity.
 */
public final class LensManager implements AssetKey, Function3 {
    /**
     * Dismiss action of the lookup panel currently on screen, taken from panel.dismissAction in
     * either branch of showLens. clearActiveDialog calls b() on it and then sets it back to null,
     * so at most one panel is tracked at a time.
     */
    public static Function0 activeDialog;
    /**
     * Second panel action published by showLens: PanelAction kind 0 for the popup and kind 4 for
     * the sheet. It is cleared together with activeDialog.
     */
    public static Function0 dismissCallback;
    /**
     * Incremented once per showLens call, before the new panel is constructed, and never reset
     * here.
     */
    public static int showCount;
    /**
     * True while the shown panel is the anchored popup dialog and false for the sheet variant;
     * written only by showLens.
     */
    public static boolean floatingLookup;
    /**
     * Mirrors panel.overlay for popup panels; the sheet branch of showLens leaves the previous
     * value untouched.
     */
    public static boolean overlayLookup;
    /**
     * Set only for non-overlay popups whose activity is an androidx.lifecycle.r_2. It is reset to
     * null at the start of each popup's callback setup and by clearActiveDialog.
     */
    public static androidx.activity.b_2 lifecycleCallback;
    /**
     * True only while clearActiveDialog is running the old panel's dismiss action for a replacing
     * request. The finally block there resets it even when that action throws.
     */
    public static boolean dismissing;
    /**
     * Cached result of loadOwnWords; it is null both when nothing was found and when loading
     * failed.
     */
    public static volatile OwnWords ownWords;
    /**
     * Key under which ownWords was loaded. loadOwnWords writes ownWords before this field, so a
     * caller that sees the new key finds the matching result already stored.
     */
    public static volatile String ownWordsKey;
    public static final LensManager INSTANCE = new LensManager();
    public static final LensManager OCR_LAYOUT = new LensManager();
    public static final LensManager SUBTITLE_CACHE = new LensManager();
    public static final LensManager WATCH_MARKS = new LensManager();
    public static final LensManager LOOKUP = new LensManager();
    public static final LensManager TAB_KEYS = new LensManager();

    /**
     * Maps a box from a scaled image back to original coordinates by dividing every edge by scale.
     * A scale of exactly 1, or any non-positive scale, returns the same object untouched, which
     * also rules out a division by zero. For example, scale 2 turns (10, 20, 30, 40) into (5, 10,
     * 15, 20).
     */
    public static OcrBox scaleRect(OcrBox box, float scale) {
        if (scale == 1.0f || scale <= 0.0f) {
            return box;
        }
        return new OcrBox(box.left / scale, box.top / scale, box.right / scale, box.bottom / scale);
    }

    /**
     * Accumulator for a nearest-range search. It measures how far value lies outside [start, end],
     * zero when inside, and if that beats bestDistance.f it stores the distance and the range's
     * midpoint in the two holders. Ranges shorter than 1 are skipped, and ties keep the earlier
     * winner. For example, value 5 against [10, 20] gives distance 5 and centre 15; a later range
     * [2, 8] would then win with distance 0 and centre 5.
     */
    public static final void clampToRange(float value, Ref.FloatRef bestDistance, Ref.FloatRef bestCenter, float start, float end) {
        if (end - start < 1.0f) {
            return;
        }
        float distance = 0.0f;
        if (value < start) {
            distance = start - value;
        } else if (value > end) {
            distance = value - end;
        }
        if (distance < bestDistance.element) {
            bestDistance.element = distance;
            bestCenter.element = (start + end) / 2.0f;
        }
    }

    /**
     * Returns the sentence around position, capped at 80 characters on each side of it and passed
     * through TextCleaner.clean. Empty text returns an empty string before any index is touched.
     */
    public static String excerptAround(int position, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() == 0) {
            return "";
        }
        // i4.j6_2.c is given position together with the bounds 0 and length minus one; each loop
        // below guards its own indices against both ends of the text.
        int center = RangesKt.coerceIn(position, 0, text.length() - 1);
        int start = center;
        // Walks left until the character just before start is one of 。！？!?, so start lands on the
        // first character after the previous sentence's terminator.
        while (start > 0 && !StringsKt.contains("。！？!?", text.charAt(start - 1), false)) {
            start--;
        }
        int end = center;
        // Walks right to the first terminator at or after center. The following loop then takes in
        // any run of terminators and closing brackets or quotes, so a quoted exclamation keeps its
        // closing mark.
        while (end < text.length() && !StringsKt.contains("。！？!?", text.charAt(end), false)) {
            end++;
        }
        while (end < text.length() && (StringsKt.contains("。！？!?", text.charAt(end), false) || StringsKt.contains("」』）)】〕〉》”’", text.charAt(end), false))) {
            end++;
        }
        // Skips closing marks at the start that belong to the previous sentence, never moving past
        // center.
        while (start < center && StringsKt.contains("」』）)】〕〉》”’", text.charAt(start), false)) {
            start++;
        }
        // For "Hi! Yo? Ok" and position 5, the loops give start 3 and end 7, both inside the
        // 80-character caps, so " Yo?" is the part passed to TextCleaner.clean.
        return TextCleaner.clean(text.substring(Math.max(start, center - 80), Math.min(end, center + 80)));
    }

    /**
     * Splits the long side of an image into overlapping strips. An image whose long side is at
     * most 4000, or whose short side is not positive, comes back as a single strip from 0 to the
     * long side.
     */
    public static List tileRegions(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (shortSide <= 0 || longSide <= 4000) {
            return CollectionsKt.listOf(new Strip(0, Math.max(0, longSide)));
        }
        // A tile is 2.2 times the short side but at least 2400 long. Neighbouring tiles overlap by
        // half the short side, at least 600 and at most half a tile. When one tile would already
        // cover the long side, a single strip is returned.
        int tileLength = Math.min(longSide, Math.max(2400, (int) Math.round(shortSide * 2.2d)));
        int overlap = Math.min(tileLength / 2, Math.max(600, shortSide / 2));
        if (tileLength >= longSide) {
            return CollectionsKt.listOf(new Strip(0, longSide));
        }
        double span = longSide - tileLength;
        // The step count divides the remaining span by the tile length minus 95% of the overlap
        // and rounds up, so adjacent tiles keep at least 95% of the planned overlap. For 1000 by
        // 6000: tile 2400, overlap 600, span 3600, and 3600 / 1830 rounds up to 2, giving strips
        // 0-2400, 1800-4200 and 3600-6000.
        int steps = Math.max(1, (int) Math.ceil(span / (tileLength - (overlap * 0.95d))));
        ArrayList tiles = new ArrayList(steps + 1);
        int index = 0;
        while (index < steps + 1) {
            // Offsets are spread evenly with rounding, so the first strip starts at 0 and the last
            // ends exactly at the long side.
            int offset = (int) Math.round((index * span) / steps);
            tiles.add(new Strip(offset, offset + tileLength));
            index++;
        }
        return tiles;
    }

    /**
     * Returns "jp" as soon as one text passes UiUtils.looksJapanese, otherwise "none", including
     * for an empty list. Every element must be a String.
     */
    public static String detectLanguageTag(ArrayList texts) {
        if (!texts.isEmpty()) {
            int size = texts.size();
            int index = 0;
            while (index < size) {
                Object text = texts.get(index);
                index++;
                if (SubtitleUtilsKt.containsJapanese((String) text)) {
                    return "jp";
                }
            }
        }
        return "none";
    }

    /**
     * Groups items whose spans overlap, after sorting them with a SortComparator over startOf.
     * Each group is an ArrayList, and groups come out in sorted order.
     */
    public static ArrayList groupOverlapping(ArrayList items, Function1 startOf, Function1 endOf) {
        List sorted = CollectionsKt.sortedWith(items, new SortComparator(0, startOf));
        ArrayList groups = new ArrayList();
        float groupEnd = 0.0f;
        float groupStart = 0.0f;
        for (Object item : sorted) {
            float start = ((Number) startOf.invoke(item)).floatValue();
            float end = ((Number) endOf.invoke(item)).floatValue();
            // lastGroup is null only for the first item, which is why the initial zero values of
            // groupStart and groupEnd never take effect.
            List lastGroup = (List) CollectionsKt.lastOrNull(groups);
            float overlap = Math.min(groupEnd, end) - Math.max(groupStart, start);
            float shorter = Math.min(groupEnd - groupStart, end - start);
            // An item joins the open group when its overlap with the group's combined span exceeds
            // half the shorter of the two spans; the group span then grows to cover it. For a
            // group spanning [0, 10], an item [3, 12] overlaps by 7 against a shorter span of 9
            // and joins, while [6, 20] overlaps by 4 against 10 and starts a new group. An item of
            // zero length always starts a new group.
            if (lastGroup != null && shorter > 0.0f && overlap > shorter * 0.5f) {
                lastGroup.add(item);
                groupStart = Math.min(groupStart, start);
                groupEnd = Math.max(groupEnd, end);
                continue;
            }
            Object[] single = {item};
            groups.add(new ArrayList(ArraysKt.asList(single)));
            groupStart = start;
            groupEnd = end;
        }
        return groups;
    }

    /**
     * Limits the aspect ratio to 2.4 by growing the shorter dimension equally on both sides. A box
     * already within the ratio is returned as the same object. For a 240 by 50 box, the height
     * grows by 25 on each side to 100, making the ratio exactly 2.4.
     */
    public static OcrBox balanceRect(OcrBox box) {
        float width = box.width();
        float bottom = box.bottom;
        float right = box.right;
        float top = box.top;
        float left = box.left;
        if (width > box.height() * 2.4f) {
            float grow = ((box.width() / 2.4f) - box.height()) / 2.0f;
            return new OcrBox(left, top - grow, right, bottom + grow);
        }
        if (box.height() > box.width() * 2.4f) {
            float grow = ((box.height() / 2.4f) - box.width()) / 2.0f;
            box = new OcrBox(left - grow, top, right + grow, bottom);
        }
        return box;
    }

    /**
     * Maps legacy names first: "read" becomes "reading", and "watch" and "immersion" map to
     * themselves, using a hash switch followed by equals. Every other value, including null, goes
     * through resolveMode and returns that tab's mode string.
     */
    public static String normalizeMode(String mode) {
        if (mode != null) {
            int hashCode = mode.hashCode();
            if (hashCode != 3496342) {
                if (hashCode != 112903375) {
                    if (hashCode == 1137617387 && mode.equals("immersion")) {
                        return "immersion";
                    }
                } else if (mode.equals("watch")) {
                    return "watch";
                }
            } else if (mode.equals("read")) {
                return "reading";
            }
        }
        return resolveMode(mode).mode;
    }

    /**
     * Rebuilds each character with its box stretched between bounds[i] and bounds[i + 1] along the
     * reading axis, keeping its text and cross-axis edges. bounds needs one more entry than chars,
     * as computeBoundaries produces. With bounds {0, 12, 25}, two horizontal characters get spans
     * 0-12 and 12-25.
     */
    public static ArrayList applyOffsets(ArrayList chars, float[] bounds, boolean vertical) {
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(chars, 10));
        int size = chars.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object item = chars.get(position);
            position++;
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            OcrChar ocrChar = (OcrChar) item;
            OcrBox box = ocrChar.box;
            result.add(new OcrChar(ocrChar.ch, vertical ? new OcrBox(box.left, bounds[index], box.right, bounds[next]) : new OcrBox(bounds[index], box.top, bounds[next], box.bottom)));
            index = next;
        }
        return result;
    }

    /**
     * Records the subtitle status and watched flag for one video URI in the "marks" JSON kept in
     * the nmn_player preferences, and rewrites the other stored marks around it.
     */
    public static void saveMarks(Context context, String uri, String subs, Boolean watched, int mask) {
        try {
            Object status = null;
            // Mask bit 4 discards the given subs and bit 8 discards the given watched flag, so
            // each then falls back to the value stored for this URI.
            if ((mask & 4) != 0) {
                subs = null;
            }
            if ((mask & 8) != 0) {
                watched = null;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "uri");
            int index = 0;
            SharedPreferences sharedPreferences = context.getSharedPreferences("nmn_player", 0);
            // Collects every library item URI in both its stored and canonical form, so a mark
            // keyed by either form counts as belonging to the library.
            Iterable folders = LibraryStore.loadFolders(context);
            ArrayList knownUris = new ArrayList();
            for (Folder folder : (Iterable<Folder>) folders) {
                Iterable items = folder.items;
                ArrayList folderUris = new ArrayList();
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    String[] forms = new String[2];
                    String itemUri = forms[0] = ((Item) iterator.next()).uri;
                    forms[1] = LibraryStore.toDocumentUri(itemUri);
                    CollectionsKt.addAll(folderUris, ArraysKt.filterNotNull(forms));
                }
                CollectionsKt.addAll(knownUris, folderUris);
            }
            Set knownSet = CollectionsKt.toSet(knownUris);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map marks = parseMarks(sharedPreferences.getString("marks", null));
            long now = System.currentTimeMillis();
            WatchMark current = (WatchMark) marks.get(uri);
            // Status rules: no new value keeps the stored one, "none" never overwrites
            // "downloaded", and anything else replaces the stored value. With a stored
            // "downloaded", passing "none" keeps "downloaded", while a stored "jp" becomes "none".
            if (subs == null) {
                if (current != null) {
                    status = current.subs;
                }
            } else if (subs.equals("none")) {
                if (current != null) {
                    status = current.subs;
                }
                if (Intrinsics.areEqual(status, "downloaded")) {
                    status = "downloaded";
                } else {
                    status = subs;
                }
            } else {
                status = subs;
            }
            // A missing watched flag keeps the stored one; a URI without a stored mark defaults to
            // not watched.
            boolean isWatched = watched != null ? watched.booleanValue() : current != null ? current.watched : false;
            // Works on a copy without this URI, so the fresh entry is written exactly once, ahead
            // of the others. The singleton branch only changes the map type; with nothing left,
            // others becomes s5.s.f, the same value parseMarks gives for missing input.
            LinkedHashMap copy = new LinkedHashMap(marks);
            Map others = copy;
            others.remove(uri);
            int size = others.size();
            if (size != 0) {
                if (size == 1) {
                    Map.Entry entry = (Map.Entry) copy.entrySet().iterator().next();
                    others = Collections.singletonMap(entry.getKey(), entry.getValue());
                    Intrinsics.checkNotNullExpressionValue(others, "with(...)");
                }
            } else {
                others = MapsKt.emptyMap();
            }
            Iterable entries = others.entrySet();
            // Marks for videos still in a library folder are all kept. The rest are sorted with
            // SortComparator2(13), passed through s5.j_2.D with 299, and appended after them.
            ArrayList inLibrary = new ArrayList();
            ArrayList elsewhere = new ArrayList();
            for (Object entry : entries) {
                if (knownSet.contains(((Map.Entry) entry).getKey())) {
                    inLibrary.add(entry);
                    continue;
                }
                elsewhere.add(entry);
            }
            ArrayList kept = (ArrayList) CollectionsKt.plus(inLibrary, CollectionsKt.take(CollectionsKt.sortedWith(elsewhere, new SortComparator2(13)), 299));
            JSONObject jSONObject = new JSONObject();
            // The current URI is written with its status (JSON null when unknown), its watched
            // flag and the current time in milliseconds, under the short keys s, w and t that
            // parseMarks reads back.
            jSONObject.put(uri, new JSONObject().put("s", status == null ? JSONObject.NULL : status).put("w", isWatched).put("t", now));
            int keptSize = kept.size();
            while (index < keptSize) {
                Object item = kept.get(index);
                index++;
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                WatchMark mark = (WatchMark) entry.getValue();
                JSONObject markJson = new JSONObject();
                Object markSubs = mark.subs;
                if (markSubs == null) {
                    markSubs = JSONObject.NULL;
                }
                jSONObject.put(key, markJson.put("s", markSubs).put("w", mark.watched).put("t", mark.at));
            }
            String string = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // apply() stores the new string without waiting for the disk write.
            editor.putString("marks", string).apply();
        } catch (Throwable thrown) {
            // Any failure, such as a JSONException, is rethrown unchecked. Because apply is the
            // last step, nothing is stored in that case.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps tracks of type 17 whose codec id selects a format other than PlainTextFormat. Ids
     * matching "S_TEXT/ASS" or "S_TEXT/SSA" get new AssFormat(1), other "S_TEXT" ids get
     * AssFormat.TEXT, and every other codec gets PlainTextFormat.INSTANCE and is always dropped.
     */
    public static ArrayList filterStyledSubs(List tracks) {
        ArrayList result = new ArrayList();
        for (Object obj : tracks) {
            MkvTrack mkvTrack = (MkvTrack) obj;
            if (mkvTrack.type == 17) {
                String codecId = mkvTrack.codec;
                if (!((!StringsKt.startsWith(codecId, "S_TEXT/ASS", false) && !StringsKt.startsWith(codecId, "S_TEXT/SSA", false) ? StringsKt.startsWith(codecId, "S_TEXT", false) ? PlainDecoder.PLAIN : EmptyTextDecoder.INSTANCE : new PlainDecoder(1)) instanceof EmptyTextDecoder)) {
                    result.add(obj);
                }
            }
        }
        return result;
    }

    /**
     * Summary of a video's subtitle tracks for its library entry: the distinct non-blank track
     * names in order, joined with commas, for example "Japanese, English".
     */
    public static String joinNames(ArrayList names) {
        StringBuilder joined = new StringBuilder();
        HashSet seen = new HashSet();
        for (Object item : names) {
            String name = item == null ? "" : item.toString().trim();
            if (!name.isEmpty() && seen.add(name)) {
                if (joined.length() > 0) {
                    joined.append(", ");
                }
                joined.append(name);
            }
        }
        return joined.toString();
    }

    /**
     * Looks a key up among MainTab.ENTRIES by exact key equality. Keys that match no tab fall back
     * to the legacy names: "read" and "watch" go to IMMERSE, "immersion" goes to MORE, and
     * anything else goes to HOME.
     */
    public static MainTab resolveMode(String key) {
        Object next;
        EnumEntries entries = MainTab.ENTRIES;
        entries.getClass();
        Iterator iterator = entries.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (Intrinsics.areEqual(((MainTab) next).key, key)) {
                break;
            }
        }
        MainTab mainTab = (MainTab) next;
        if (mainTab != null) {
            return mainTab;
        }
        if (key != null) {
            int hashCode = key.hashCode();
            if (hashCode == 3496342) {
                if (key.equals("read")) {
                    return MainTab.IMMERSE;
                }
            } else if (hashCode != 112903375) {
                if (hashCode == 1137617387 && key.equals("immersion")) {
                    return MainTab.MORE;
                }
            } else if (key.equals("watch")) {
                return MainTab.IMMERSE;
            }
        }
        return MainTab.HOME;
    }

    /**
     * Checks a box against an area limit and a longest-side limit, each with 0.5 of slack so
     * values that exceed a limit only by rounding still pass. A 100 by 50 box fits maxArea 5000
     * and maxSide 100 exactly.
     */
    public static final boolean fitsWithin(float maxArea, float maxSide, OcrBox box) {
        return box.area() <= maxArea + 0.5f && Math.max(box.width(), box.height()) <= maxSide + 0.5f;
    }

    /**
     * Reads the cue JSON that writeCueFile produces. Each cue is an array of start, end and text;
     * "name" is optional and "active" defaults to true. Any parse error, and an empty cue list,
     * yields null; the "v" field is not checked.
     */
    public static Saved parseCues(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            JSONArray cues = jSONObject.getJSONArray("cues");
            ArrayList list = new ArrayList(cues.length());
            int length = cues.length();
            for (int i = 0; i < length; i++) {
                JSONArray cue = cues.getJSONArray(i);
                long start = cue.getLong(0);
                long end = cue.getLong(1);
                String string = cue.getString(2);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                list.add(new MkvCue(start, end, string));
            }
            if (!list.isEmpty()) {
                String name = jSONObject.optString("name");
                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                return new Saved(name, list, jSONObject.optBoolean("active", true));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Picks a downscaled size within pixel limits and returns it as a width and height pair.
     * Non-positive sizes, and sizes already within the limits, come back unchanged.
     */
    public static Pair computeScaledSize(int width, int height, int mask) {
        if (width <= 0 || height <= 0) {
            return new Pair(Integer.valueOf(width), Integer.valueOf(height));
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // The side limit takes the looser of two caps, long side 2560 or short side 1080, each
        // never above 1; the result is then bounded by a budget of 16 million pixels. For 4000 by
        // 3000, the caps are 0.64 and 0.36, so 0.64 wins; the budget allows about 1.15, so the
        // size becomes 2560 by 1920.
        double sideScale = Math.max(Math.min(1.0d, (double) 2560 / longSide), Math.min(1.0d, (double) 1080 / shortSide));
        double w = width;
        double h = height;
        double scale = Math.min(sideScale, Math.sqrt(16000000L / (w * h)));
        if (scale >= 1.0d) {
            return new Pair(Integer.valueOf(width), Integer.valueOf(height));
        }
        // Each side is rounded and kept at least 1, so a very thin image never collapses to zero.
        return new Pair(Integer.valueOf(Math.max(1, (int) Math.round(w * scale))), Integer.valueOf(Math.max(1, (int) Math.round(h * scale))));
    }

    public static void clearActiveDialog(boolean replacing) {
        // dismissing is set to replacing only while the action runs and is reset in finally. If
        // the action throws, the exception leaves the method before the fields below are cleared.
        dismissing = replacing;
        try {
            Function0 action = activeDialog;
            if (action != null) {
                action.invoke();
            }
        } finally {
            dismissing = false;
        }
        activeDialog = null;
        dismissCallback = null;
        lifecycleCallback = null;
        // The active task, when there is one, is notified after the fields are cleared, so it sees
        // no tracked panel.
        LensActionTask lulTask = ReplyUtils.activeTask;
        if (lulTask != null) {
            lulTask.invoke();
        }
    }

    /**
     * Squared Euclidean distance between the RGB parts of two packed colours, ignoring the top
     * byte. The result ranges from 0 to 195075; pure red against pure green gives 130050.
     */
    public static int colorDistance(int first, int second) {
        int red = ((first >> 16) & 255) - ((second >> 16) & 255);
        int green = ((first >> 8) & 255) - ((second >> 8) & 255);
        int blue = (first & 255) - (second & 255);
        return (blue * blue) + (green * green) + (red * red);
    }

    /**
     * Produces size + 1 edges along the reading axis: the first character's leading edge, the
     * midpoint between each character's leading edge and the previous one's trailing edge, and the
     * last character's trailing edge. Horizontal boxes 0-10 and 12-22 give {0, 11, 22}. An empty
     * list throws, because the first slot always reads element 0.
     */
    public static float[] computeBoundaries(ArrayList chars, boolean vertical) {
        int size = chars.size();
        int count = size + 1;
        float[] bounds = new float[count];
        for (int index = 0; index < count; index++) {
            bounds[index] = index == 0 ? vertical ? ((OcrChar) chars.get(0)).box.top : ((OcrChar) chars.get(0)).box.left : index == size ? vertical ? ((OcrChar) chars.get(size - 1)).box.bottom : ((OcrChar) chars.get(size - 1)).box.right : ((vertical ? ((OcrChar) chars.get(index)).box.top : ((OcrChar) chars.get(index)).box.left) + (vertical ? ((OcrChar) chars.get(index - 1)).box.bottom : ((OcrChar) chars.get(index - 1)).box.right)) / 2.0f;
        }
        return bounds;
    }

    /**
     * Maps a cache key to a file name. It takes the SHA-1 digest of the key's bytes in the charset
     * j6.a_2.a and writes each byte as two lowercase hex digits (%02x formats a negative Byte as
     * unsigned), then combines the result with ".json" through
     * androidx.media3.decoder.ffmpeg.i_2.k. Equal keys always give equal names, which lets
     * readCachedCues find files written by writeCueFile.
     */
    public static String sha1Name(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            StringBuilder sb = new StringBuilder();
            ((Appendable) sb).append((CharSequence) "");
            int count = 0;
            for (byte value : digest) {
                count++;
                if (count > 1) {
                    ((Appendable) sb).append((CharSequence) "");
                }
                ((Appendable) sb).append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
            }
            ((Appendable) sb).append((CharSequence) "");
            return androidx.media3.decoder.ffmpeg.i_2.k(sb.toString(), ".json");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fits box into bounds. Each side is first shrunk to at most the bounds' size. The left and
     * top edges then pass through i4.j6_2.b with the range from the bounds' start to its end minus
     * that size, and the far edges are rebuilt from the new size.
     */
    public static OcrBox alignRect(OcrBox box, OcrBox bounds) {
        float width = Math.min(box.width(), bounds.width());
        float height = Math.min(box.height(), bounds.height());
        float left = RangesKt.coerceIn(box.left, bounds.left, bounds.right - width);
        float top = RangesKt.coerceIn(box.top, bounds.top, bounds.bottom - height);
        return new OcrBox(left, top, width + left, height + top);
    }

    /**
     * Maps tab key names to tabs: "mining", "watch", "reading" and "immerse" fall through to
     * IMMERSE, and "rating", "more" and "immersion" give MORE. Unknown keys give null rather than
     * a default tab.
     */
    public static MainTab modeForKeyName(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        switch (key) {
            case "mining":
                break;
            case "rating":
                return MainTab.MORE;
            case "search":
                return MainTab.DICT;
            case "home":
                return MainTab.HOME;
            case "more":
                return MainTab.MORE;
            case "learn":
                return MainTab.LEARN;
            case "watch":
                break;
            case "reading":
                break;
            case "immersion":
                return MainTab.MORE;
            case "immerse":
                break;
            default:
                return null;
        }
        return MainTab.IMMERSE;
    }

    /**
     * Returns the own-words list for the signed-in account (AppController.getToken). It reads
     * own-words.json only when the hash of that value differs from the cached key.
     */
    public static OwnWords loadOwnWords(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The key is the hexadecimal hashCode of the token. It serves both as the cache key
        // and as the value the file's "who" field must equal.
        String hexString = Integer.toHexString(new AppController(context, 26).getToken().hashCode());
        Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(...)");
        if (!Intrinsics.areEqual(ownWordsKey, hexString)) {
            Object result;
            try {
                File file = new File(context.getFilesDir(), "own-words.json");
                if (file.exists()) {
                    JSONObject jSONObject = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                    // A file whose "who" differs is ignored, as is a missing file; in both cases
                    // null is cached.
                    if (Intrinsics.areEqual(jSONObject.optString("who"), hexString)) {
                        String deck = jSONObject.optString("deck");
                        Intrinsics.checkNotNullExpressionValue(deck, "optString(...)");
                        result = ReplyUtils.parseOwnWords(jSONObject, deck, jSONObject.optLong("at"));
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                // Any read or parse failure is wrapped in r5.b_2 and turned into a cached null on
                // the next line.
                result = new Result.Failure(th);
            }
            ownWords = (OwnWords) (!(result instanceof Result.Failure) ? result : null);
            // The key is stored even when the result is null, so later calls with the same key
            // return null without reading the file again.
            ownWordsKey = hexString;
        }
        return ownWords;
    }

    /**
     * True when any character is a CJK ideograph: U+4E00 to U+9FFF, Extension A U+3400 to U+4DBF,
     * or the iteration mark U+3005. Kana alone does not count.
     */
    public static boolean containsCjk(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (((char) 19968 <= ch && ch < 40960) || (((char) 13312 <= ch && ch < 19904) || ch == 12293)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hit-tests a page point against the page's OCR lines. It returns the layout index plus the
     * character offset nearest the point, or null when no line is close enough.
     */
    public static OcrHit findNearestLine(WrappedText page, float x, float y) {
        Intrinsics.checkNotNullParameter(page, "page");
        Iterator layoutIterator = page.lines.iterator();
        OcrHit hit = null;
        int layoutIndex = 0;
        float bestDistance = Float.MAX_VALUE;
        float bestArea = Float.MAX_VALUE;
        while (layoutIterator.hasNext()) {
            int nextLayoutIndex = layoutIndex + 1;
            TextLayout layout = (TextLayout) layoutIterator.next();
            Iterator lineIterator = layout.blocks.iterator();
            int lineIndex = 0;
            while (lineIterator.hasNext()) {
                int nextLineIndex = lineIndex + 1;
                LineGroup lineGroup = (LineGroup) lineIterator.next();
                float charSize = lineGroup.getScale();
                OcrBox box = lineGroup.metrics;
                // A line is a candidate only when the point lies within half a character size of
                // its box, and the tolerance is never less than 6.
                float tolerance = Math.max(charSize * 0.5f, 6.0f);
                // dx and dy are the point's distance outside the box on each axis, so the distance
                // is 0 anywhere inside the box. A point at (205, 110) against box (100, 100, 200,
                // 120) is 5 away, which passes for any character size because the tolerance is at
                // least 6.
                float dx = Math.max(0.0f, Math.max(box.left - x, x - box.right));
                float dy = Math.max(0.0f, Math.max(box.top - y, y - box.bottom));
                float distance = (float) Math.sqrt((dy * dy) + (dx * dx));
                // A closer line wins. At equal distance the smaller box wins, which prefers a
                // small line nested inside a larger one when the point lies inside both.
                if (!(distance > tolerance) && (distance < bestDistance || distance == bestDistance && box.area() < bestArea)) {
                    bestArea = box.area();
                    // charOffsets gives the offset of this line's first character within the
                    // layout; the hit offset is that value plus the chosen character index.
                    int offset = layout.lineOffset(layout.blockStarts[lineIndex]);
                    boolean vertical = lineGroup.reversed;
                    Iterator charIterator = lineGroup.items.iterator();
                    int bestChar = 0;
                    int charIndex = 0;
                    float bestGap = Float.MAX_VALUE;
                    float bestCenter = Float.MAX_VALUE;
                    while (charIterator.hasNext()) {
                        int nextCharIndex = charIndex + 1;
                        OcrChar ocrChar = (OcrChar) charIterator.next();
                        float before;
                        float after;
                        if (vertical) {
                            before = ocrChar.box.top - y;
                            after = y - ocrChar.box.bottom;
                        } else {
                            before = ocrChar.box.left - x;
                            after = x - ocrChar.box.right;
                        }
                        // Distance is measured only along the reading axis, so for a horizontal
                        // line only x matters. Ties between characters, such as two the point lies
                        // inside, go to the one whose centre is closest.
                        float gap = Math.max(0.0f, Math.max(before, after));
                        float centerOffset = Math.abs(vertical ? y - ocrChar.box.centerY() : x - ocrChar.box.centerX());
                        if (gap < bestGap || (gap == bestGap && centerOffset < bestCenter)) {
                            bestCenter = centerOffset;
                            bestGap = gap;
                            bestChar = charIndex;
                        }
                        charIndex = nextCharIndex;
                    }
                    // The hit replaces any earlier one, so the result always belongs to the last
                    // line that improved on the best distance.
                    hit = new OcrHit(layoutIndex, offset + bestChar);
                    lineIndex = nextLineIndex;
                    bestDistance = distance;
                    continue;
                }
                lineIndex = nextLineIndex;
            }
            layoutIndex = nextLayoutIndex;
        }
        return hit;
    }

    /**
     * Decides a line's direction from its symbol boxes when at least two of them have boxes: the
     * axis along which their centres spread further wins. Equal spreads fall through to the angle
     * test.
     */
    public static boolean isVerticalLine(OcrRawLine rawLine) {
        OcrBox box = rawLine.box;
        Iterable symbols = rawLine.symbols;
        ArrayList boxes = new ArrayList();
        Iterator it = symbols.iterator();
        while (it.hasNext()) {
            OcrBox symbolBox = ((OcrRawSymbol) it.next()).box;
            if (symbolBox != null) {
                boxes.add(symbolBox);
            }
        }
        if (boxes.size() >= 2) {
            Iterator it2 = boxes.iterator();
            if (!it2.hasNext()) {
                throw new NoSuchElementException();
            }
            float maxCenterX = ((OcrBox) it2.next()).centerX();
            while (it2.hasNext()) {
                maxCenterX = Math.max(maxCenterX, ((OcrBox) it2.next()).centerX());
            }
            Iterator it3 = boxes.iterator();
            if (!it3.hasNext()) {
                throw new NoSuchElementException();
            }
            float minCenterX = ((OcrBox) it3.next()).centerX();
            while (it3.hasNext()) {
                minCenterX = Math.min(minCenterX, ((OcrBox) it3.next()).centerX());
            }
            float spreadX = maxCenterX - minCenterX;
            Iterator it4 = boxes.iterator();
            if (!it4.hasNext()) {
                throw new NoSuchElementException();
            }
            float maxCenterY = ((OcrBox) it4.next()).centerY();
            while (it4.hasNext()) {
                maxCenterY = Math.max(maxCenterY, ((OcrBox) it4.next()).centerY());
            }
            Iterator it5 = boxes.iterator();
            if (!it5.hasNext()) {
                throw new NoSuchElementException();
            }
            float minCenterY = ((OcrBox) it5.next()).centerY();
            while (it5.hasNext()) {
                minCenterY = Math.min(minCenterY, ((OcrBox) it5.next()).centerY());
            }
            float spreadY = maxCenterY - minCenterY;
            if (spreadX != spreadY) {
                return spreadY > spreadX;
            }
        }
        // The angle is folded into 0 to 180, so -90 and 270 both become 90; any angle from 60 to
        // 120 counts as vertical.
        float angle = Math.abs(((rawLine.angle % 180.0f) + 180.0f) % 180.0f);
        if (!(60.0f <= angle) || !(angle <= 120.0f)) {
            String text = rawLine.text;
            int visible = 0;
            for (int i = 0; i < text.length(); i++) {
                if (!CharsKt.isWhitespace(text.charAt(i))) {
                    visible++;
                }
            }
            // As a last resort, the line is vertical only if it has at least two characters for
            // which i4.j7.c is false and its box is more than 1.5 times taller than it is wide.
            if (visible < 2 || !(box.height() > box.width() * 1.5f)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts kana (U+3040 to U+30FF) plus the ideograph ranges that containsCjk accepts. The count
     * weights the confidence and merge decisions.
     */
    public static int countJapaneseChars(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (('\u3040' <= ch && ch < '\u3100') || (((char) 19968 <= ch && ch < 40960) || (((char) 13312 <= ch && ch < 19904) || ch == 12293))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Loads cached cues for key from dir. A missing file returns null. A file that cannot be read,
     * or that parseCues rejects (including one with no cues), is deleted and null is returned.
     */
    public static Saved readCachedCues(long touchedAt, File dir, String key) {
        Object result;
        Intrinsics.checkNotNullParameter(dir, "dir");
        File file = new File(dir, sha1Name(key));
        if (!file.isFile()) {
            return null;
        }
        try {
            result = parseCues(FilesKt.readText(file, Charsets.UTF_8));
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        Saved saved = (Saved) (result instanceof Result.Failure ? null : result);
        if (saved == null) {
            file.delete();
        } else if (touchedAt > 0) {
            file.setLastModified(touchedAt);
        }
        return saved;
    }

    /**
     * Merges lines from a second OCR pass into base and reports how many lines were added over
     * empty space and how many replaced existing lines.
     */
    public static MergeResult mergeSegments(OcrRaw base, OcrRaw extra, boolean replace) {
        Iterable baseBlocks = base.blocks;
        ArrayList baseLines = new ArrayList();
        for (OcrRawBlock rawBlock : (Iterable<OcrRawBlock>) baseBlocks) {
            // The flattened base lines are the comparison set for every extra line; accepted extra
            // lines are not added to it.
            CollectionsKt.addAll(baseLines, rawBlock.lines);
        }
        IdentityHashMap replaced = new IdentityHashMap();
        ArrayList addedBlocks = new ArrayList();
        int addedCount = 0;
        int replacedCount = 0;
        for (OcrRawBlock rawBlock : (List<OcrRawBlock>) extra.blocks) {
            ArrayList keptLines = new ArrayList();
            ArrayList lines = rawBlock.lines;
            int size = lines.size();
            int index = 0;
            while (index < size) {
                Object item = lines.get(index);
                index++;
                OcrRawLine rawLine = (OcrRawLine) item;
                float confidence = rawLine.confidence;
                // Extra lines with no Japanese characters are always dropped.
                if (countJapaneseChars(rawLine.text) != 0) {
                    ArrayList overlapping = new ArrayList();
                    int baseSize = baseLines.size();
                    int baseIndex = 0;
                    while (baseIndex < baseSize) {
                        Object candidate = baseLines.get(baseIndex);
                        baseIndex++;
                        OcrBox box = ((OcrRawLine) candidate).box;
                        OcrBox box2 = rawLine.box;
                        float overlapX = Math.min(box.right, box2.right) - Math.max(box.left, box2.left);
                        float overlapY = Math.min(box.bottom, box2.bottom) - Math.max(box.top, box2.top);
                        if (!(overlapX <= 0.0f) && !(overlapY <= 0.0f)) {
                            float smaller = Math.min(box.area(), box2.area());
                            // A base line counts as overlapping when the intersection of the two
                            // boxes is at least 30% of the smaller box's area.
                            if (smaller > 0.0f && overlapY * overlapX >= smaller * 0.3f) {
                                overlapping.add(candidate);
                            }
                        }
                    }
                    if (overlapping.isEmpty()) {
                        // A line over empty space is added only with a real confidence of at least
                        // 0.25; NaN marks an unscored line, which is never added here.
                        if (!Float.isNaN(confidence) && confidence >= 0.25f) {
                            keptLines.add(rawLine);
                            addedCount++;
                        }
                        continue;
                    }
                    // Replacing needs the replace flag, a scored new line, and scored lines on
                    // every overlapped side; a single unscored overlapped line blocks it.
                    if (replace && !Float.isNaN(confidence)) {
                        boolean anyUnscored = false;
                        for (Object other : overlapping) {
                            if (Float.isNaN(((OcrRawLine) other).confidence)) {
                                anyUnscored = true;
                                break;
                            }
                        }
                        if (anyUnscored) {
                            continue;
                        }
                        int ownChars = countJapaneseChars(rawLine.text) + 1;
                        int otherChars = 0;
                        for (Object other : overlapping) {
                            otherChars += countJapaneseChars(((OcrRawLine) other).text);
                        }
                        // The new line must carry at least as much Japanese text, with a
                        // one-character allowance, and must beat the best overlapped confidence by
                        // more than 0.05. A 4-character line at 0.9 over one 5-character line at
                        // 0.8 passes both tests, since 5 >= 5 and 0.9 > 0.85.
                        if (ownChars >= otherChars) {
                            Iterator it = overlapping.iterator();
                            if (!it.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            float bestConfidence = ((OcrRawLine) it.next()).confidence;
                            while (it.hasNext()) {
                                bestConfidence = Math.max(bestConfidence, ((OcrRawLine) it.next()).confidence);
                            }
                            if (confidence > bestConfidence + 0.05f) {
                                for (Object other : overlapping) {
                                    // Replaced base lines go into an IdentityHashMap, so only
                                    // these exact objects are removed even if another line
                                    // compares equal.
                                    replaced.put((OcrRawLine) other, Boolean.TRUE);
                                }
                                keptLines.add(rawLine);
                                replacedCount++;
                            }
                        }
                    }
                }
            }
            if (!keptLines.isEmpty()) {
                addedBlocks.add(new OcrRawBlock(keptLines));
            }
        }
        // When no extra block kept any line, the original base object is returned with zero
        // counts.
        if (addedBlocks.isEmpty()) {
            return new MergeResult(base, 0, 0);
        }
        ArrayList remainingBlocks = new ArrayList();
        for (OcrRawBlock rawBlock : (Iterable<OcrRawBlock>) baseBlocks) {
            ArrayList lines = rawBlock.lines;
            ArrayList remaining = new ArrayList();
            int size = lines.size();
            int index = 0;
            while (index < size) {
                Object item = lines.get(index);
                index++;
                if (!replaced.containsKey((OcrRawLine) item)) {
                    remaining.add(item);
                }
            }
            // Base blocks emptied by replacements are dropped. Added blocks come after all
            // surviving base blocks, and the page keeps base's width and height.
            OcrRawBlock remainingBlock = remaining.isEmpty() ? null : new OcrRawBlock(remaining);
            if (remainingBlock != null) {
                remainingBlocks.add(remainingBlock);
            }
        }
        return new MergeResult(new OcrRaw(base.width, base.height, CollectionsKt.plus(remainingBlocks, addedBlocks)), addedCount, replacedCount);
    }

    /**
     * Merges horizontal layouts that continue one another as paragraphs, then rebuilds each
     * cluster as a TextLayout ordered by splitIntoChunks.
     */
    public static ArrayList clusterLines(LensManager manager, ArrayList layouts) {
        ArrayList clusters = new ArrayList();
        int size = layouts.size();
        int index = 0;
        while (index < size) {
            Object item = layouts.get(index);
            index++;
            clusters.add(new CueSummary((ArrayList) CollectionsKt.toMutableList(((TextLayout) item).blocks)));
        }
        boolean changed = true;
        // Passes repeat until one finds nothing to merge, because a merge can make a cluster match
        // a neighbour it did not match before.
        while (changed) {
            changed = false;
            int i = 0;
            while (i < clusters.size()) {
                restart:
                while (true) {
                    for (int j = 0; j < clusters.size(); j++) {
                        if (i != j) {
                            CueSummary upper = (CueSummary) clusters.get(i);
                            CueSummary lower = (CueSummary) clusters.get(j);
                            boolean mergeable = false;
                            if (upper.allFlagged && lower.allFlagged) {
                                float upperSize = upper.medianValue;
                                float lowerSize = lower.medianValue;
                                // Both line sizes must be positive and within a factor of 1.35 of
                                // each other; the smaller becomes the unit for every distance test
                                // below.
                                if (!(Math.min(upperSize, lowerSize) <= 0.0f) && !(Math.max(upperSize, lowerSize) > Math.min(upperSize, lowerSize) * 1.35f)) {
                                    float unit = Math.min(upperSize, lowerSize);
                                    LineGroup lastLine = upper.largest;
                                    if (lastLine != null) {
                                        List lastChars = lastLine.items;
                                        OcrBox lastBox = lastLine.metrics;
                                        LineGroup firstLine = lower.smallest;
                                        if (firstLine != null) {
                                            OcrBox firstBox = firstLine.metrics;
                                            // The lower cluster's first line must sit below the
                                            // upper cluster's last line, with a gap between -0.3
                                            // and 1.2 units, and the upper cluster must not be
                                            // marked ended.
                                            if (!(firstBox.centerY() <= lastBox.centerY())) {
                                                float gap = firstBox.top - lastBox.bottom;
                                                if (!(gap < (-unit) * 0.3f) && !(gap > 1.2f * unit) && !upper.endsSentence) {
                                                    // Left-aligned continuation needs left edges within
                                                    // 1.6 units, the upper line reaching to within one
                                                    // unit of the lower line's right edge, and an upper
                                                    // line of at least 5 characters. Centred
                                                    // continuation needs centres within one unit, a gap
                                                    // of at most 0.8 units, and at least two characters
                                                    // on each line. With unit 20, a gap of 10 passes
                                                    // both gap limits.
                                                    boolean leftAligned = Math.abs(lastBox.left - firstBox.left) <= 1.6f * unit && lastBox.right >= firstBox.right - unit && lastChars.size() >= 5;
                                                    boolean centered = Math.abs(lastBox.centerX() - firstBox.centerX()) <= unit && gap <= unit * 0.8f && lastChars.size() >= 2 && firstLine.items.size() >= 2;
                                                    if (leftAligned || centered) {
                                                        mergeable = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (mergeable) {
                                CueSummary target = (CueSummary) clusters.get(i);
                                CueSummary source = (CueSummary) clusters.get(j);
                                target.items.addAll(source.items);
                                target.refresh();
                                clusters.remove(j);
                                // Removing j shifts later indices down, so i moves back when j was
                                // before it, keeping it on the merged cluster. The scan for that
                                // cluster then restarts from j = 0.
                                if (j < i) {
                                    i--;
                                }
                                changed = true;
                                continue restart;
                            }
                        }
                    }
                    i++;
                    break;
                }
            }
        }
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(clusters, 10));
        int clusterCount = clusters.size();
        int clusterIndex = 0;
        while (clusterIndex < clusterCount) {
            Object item = clusters.get(clusterIndex);
            clusterIndex++;
            ArrayList lines = ((CueSummary) item).items;
            boolean allVertical = true;
            for (Object line : lines) {
                if (!((LineGroup) line).reversed) {
                    allVertical = false;
                    break;
                }
            }
            // A cluster is laid out as vertical only when every line in it is vertical.
            result.add(new TextLayout(splitIntoChunks(lines, allVertical)));
        }
        return result;
    }

    /**
     * Moves an OCR page into another coordinate space: every line and symbol box is divided by
     * scale and then shifted by dx and dy, and the page takes the given width and height. With
     * scale 2, dx 10 and dy 0, a box (100, 50, 200, 80) becomes (60, 25, 110, 40).
     */
    public static OcrRaw transformPage(OcrRaw raw, float dx, float dy, int width, int height, float scale) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Iterable blocks = raw.blocks;
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        for (OcrRawBlock rawBlock : (Iterable<OcrRawBlock>) blocks) {
            ArrayList lines = rawBlock.lines;
            ArrayList movedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
            int size = lines.size();
            int index = 0;
            while (index < size) {
                Object item = lines.get(index);
                index++;
                OcrRawLine rawLine = (OcrRawLine) item;
                OcrBox scaled = scaleRect(rawLine.box, scale);
                OcrBox box = new OcrBox(scaled.left + dx, scaled.top + dy, scaled.right + dx, scaled.bottom + dy);
                Iterable symbols = rawLine.symbols;
                ArrayList movedSymbols = new ArrayList(CollectionsKt.collectionSizeOrDefault(symbols, 10));
                for (OcrRawSymbol rawSymbol : (Iterable<OcrRawSymbol>) symbols) {
                    OcrBox moved = null;
                    OcrBox symbolBox = rawSymbol.box;
                    if (symbolBox != null) {
                        OcrBox scaledSymbol = scaleRect(symbolBox, scale);
                        // Symbols without a box stay without one.
                        if (scaledSymbol != null) {
                            moved = new OcrBox(scaledSymbol.left + dx, scaledSymbol.top + dy, scaledSymbol.right + dx, scaledSymbol.bottom + dy);
                        }
                    }
                    movedSymbols.add(new OcrRawSymbol(rawSymbol.text, moved));
                }
                float[] profile = null;
                // the ink profile is only valid while the line keeps its pixel scale
                if (scale == 1.0f || scale <= 0.0f) {
                    profile = rawLine.ink;
                }
                movedLines.add(OcrRawLine.copy(rawLine, box, movedSymbols, profile, 21));
            }
            result.add(new OcrRawBlock(movedLines));
        }
        return new OcrRaw(width, height, result);
    }

    /**
     * Orders the lines of one layout. Lines are grouped with groupOverlapping on the span given by
     * a pair of ValueMappers, and each group is sorted with a SortComparator2 and appended,
     * so the result is one flat list in group order. Vertical lines use selectors 11 and 12 with
     * comparator 10; horizontal lines use selectors 13 and 14 with comparator 11.
     */
    public static ArrayList splitIntoChunks(ArrayList lines, boolean vertical) {
        int index = 0;
        if (vertical) {
            ArrayList groups = groupOverlapping(lines, new ValueMapper(11), new ValueMapper(12));
            ArrayList result = new ArrayList();
            int size = groups.size();
            while (index < size) {
                Object group = groups.get(index);
                index++;
                CollectionsKt.addAll(result, CollectionsKt.sortedWith((List) group, new SortComparator2(10)));
            }
            return result;
        }
        ArrayList groups = groupOverlapping(lines, new ValueMapper(13), new ValueMapper(14));
        ArrayList result = new ArrayList();
        int size = groups.size();
        while (index < size) {
            Object group = groups.get(index);
            index++;
            CollectionsKt.addAll(result, CollectionsKt.sortedWith((List) group, new SortComparator2(11)));
        }
        return result;
    }

    /**
     * Parses the marks JSON into an insertion-ordered map from URI to WatchMark; null, blank or
     * malformed input gives s5.s.f. Values that are not objects are skipped, and a subtitle status
     * other than "jp", "downloaded" or "none" becomes null.
     */
    public static Map parseMarks(String json) {
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                LinkedHashMap marks = new LinkedHashMap();
                Iterator<String> keys = jSONObject.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject entry = jSONObject.optJSONObject(key);
                    if (entry != null) {
                        String subs = entry.optString("s");
                        if (!Intrinsics.areEqual(subs, "jp") && !Intrinsics.areEqual(subs, "downloaded") && !Intrinsics.areEqual(subs, "none")) {
                            subs = null;
                        }
                        marks.put(key, new WatchMark(entry.optLong("t"), subs, entry.optBoolean("w")));
                    }
                }
                return marks;
            } catch (Exception ignored) {
            }
        }
        return MapsKt.emptyMap();
    }

    /**
     * Typical character width from a boundary array of n + 1 entries. With fewer than three
     * characters it is the average width, so {0, 11, 22} gives 11.
     */
    public static float medianGap(float[] bounds) {
        int length = bounds.length;
        int last = length - 1;
        if (last < 3) {
            return (bounds[last] - bounds[0]) / last;
        }
        // Otherwise the first and last characters are left out, and the upper median of the inner
        // widths is taken. For {0, 10, 22, 31, 40}, the inner widths are 12 and 9, sorted to 9 and
        // 12, and index 1 gives 12.
        float[] gaps = new float[length - 3];
        for (int i = 0; i < length - 3; i++) {
            gaps[i] = bounds[i + 2] - bounds[i + 1];
        }
        Float[] boxed = new Float[gaps.length];
        for (int i = 0; i < gaps.length; i++) {
            boxed[i] = Float.valueOf(gaps[i]);
        }
        Comparable[] comparables = (Comparable[]) boxed;
        if (comparables.length > 1) {
            // Sorting goes through a Comparable view of the same boxed array, so the list built
            // next sees the sorted order.
            Arrays.sort(comparables);
        }
        List sorted = ArraysKt.asList(boxed);
        return ((Number) sorted.get(sorted.size() / 2)).floatValue();
    }

    /**
     * Rates an OCR pass by its Japanese characters that lie inside the frame minus the bars. Fewer
     * than minChars such characters gives EMPTY; otherwise the character-weighted mean confidence
     * of the scored lines decides.
     */
    public static MatchState assessConfidence(OcrRaw raw, Bars bars, int minChars) {
        double weighted = 0.0d;
        int total = 0;
        int scored = 0;
        for (OcrRawBlock rawBlock : (List<OcrRawBlock>) raw.blocks) {
            ArrayList lines = rawBlock.lines;
            int size = lines.size();
            for (int i = 0; i < size; i++) {
                OcrRawLine rawLine = (OcrRawLine) lines.get(i);
                OcrBox box = rawLine.box;
                float confidence = rawLine.confidence;
                int width = raw.width;
                int height = raw.height;
                // A line counts only when its box centre lies inside the area left after removing
                // bars.top, bars.bottom, bars.left and bars.right from the frame's edges.
                if (!(box.centerY() < bars.top) && !(box.centerY() > height - bars.bottom) && !(box.centerX() < bars.left) && !(box.centerX() > width - bars.right)) {
                    int japaneseChars = countJapaneseChars(rawLine.text);
                    if (japaneseChars != 0) {
                        total += japaneseChars;
                        if (!Float.isNaN(confidence)) {
                            weighted += (double) confidence * japaneseChars;
                            scored += japaneseChars;
                        }
                    }
                }
            }
        }
        if (total < minChars) {
            return MatchState.EMPTY;
        }
        // NONE is returned when no counted character has a confidence, or when the weighted mean
        // reaches 0.4 (the float 0.4 widened to double); below that the result is LOW_CONFIDENCE.
        // Ten characters at 0.2 and ten at 0.5 average 0.35 and are rated low.
        return (scored <= 0 || weighted / ((double) scored) >= 0.4000000059604645d) ? MatchState.NONE : MatchState.LOW_CONFIDENCE;
    }

    /**
     * Stores saved under sha1Name(key) in dir, in the format parseCues reads, then prunes other
     * cue files.
     */
    public static void writeCueFile(LensManager manager, File dir, String key, Saved saved) {
        try {
            Intrinsics.checkNotNullParameter(dir, "dir");
            dir.mkdirs();
            File file = new File(dir, sha1Name(key));
            // The JSON goes to a .tmp sibling first and is then renamed onto the target, so a
            // half-written file only ever exists under the .tmp name.
            File temp = new File(dir, androidx.media3.decoder.ffmpeg.i_2.k(file.getName(), ".tmp"));
            JSONArray cues = new JSONArray();
            for (MkvCue cue : (List<MkvCue>) saved.cues) {
                cues.put(new JSONArray().put(cue.startMs).put(cue.endMs).put(cue.text));
            }
            String json = new JSONObject().put("v", 1).put("name", saved.name).put("active", saved.active).put("cues", cues).toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            FilesKt.writeText(temp, json, Charsets.UTF_8);
            // When the rename fails, the old file is deleted and the rename is tried once more;
            // the result of the second attempt is not checked.
            if (!temp.renameTo(file)) {
                file.delete();
                temp.renameTo(file);
            }
            // Files selected by MediaFileFilter(4) are sorted with SortComparator2(14). Every file
            // in the list that s5.j_2.q returns for 30 is deleted, except the file just written.
            File[] files = dir.listFiles(new MediaFileFilter(4));
            if (files != null) {
                for (File old : (List<File>) CollectionsKt.drop(ArraysKt.sortedWith(files, new SortComparator2(14)), 30)) {
                    if (!Intrinsics.areEqual(old, file)) {
                        old.delete();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Failures, including JSON and file errors, are rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the lookup panel for request, tearing down any panel already on screen, as either an
     * anchored popup Dialog or a LookupSheet, then binds its content.
     */
    public void showLens(Context context, LookupRequest request) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A request with an anchor replaces a visible panel in place. replacing is passed to
        // clearActiveDialog and LookupPanel, and later decides whether the card starts fully
        // transparent.
        boolean replacing = request.anchor != null && activeDialog != null;
        clearActiveDialog(replacing);
        showCount++;
        LookupPanel panel = new LookupPanel(context, request, replacing);
        panel.tools = new LookupPanel2(context, panel.theme, new ActionTask(panel, 5), new ActionTask(panel, 9), new ActionTask(panel, 10), new ActionTask(panel, 11));
        panel.tools.unusedListener = new ActionTask(panel, 12);
        // A popup request without an anchor skips all window setup and goes straight to binding
        // content.
        if (panel.isDialog) {
            CardAnchor anchor = request.anchor;
            if (anchor != null) {
                panel.dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                panel.dialog.requestWindowFeature(1);
                if (panel.overlay) {
                    Window overlayWindow = panel.dialog.getWindow();
                    if (overlayWindow != null) {
                        // Overlay panels use window type 2038, the application overlay type, so
                        // the dialog can appear over other apps.
                        overlayWindow.setType(2038);
                    }
                }
                float density = context.getResources().getDisplayMetrics().density;
                Configuration configuration = context.getResources().getConfiguration();
                // Placement decides side, size and position from the anchor, the screen density,
                // the font scale, and whether the smallest screen width is at least 600 dp.
                CardPlacement placement = ReplyUtils.placeLookup(anchor, density, configuration.fontScale, configuration.smallestScreenWidthDp >= 600);
                boolean asSheet = placement.slot == Side.SHEET;
                // Sheets sit flush with the screen edge; other placements keep 8 dp of frame
                // padding around the card, which the window size and position below account for.
                int inset = asSheet ? 0 : TimerHelper.dp(context, 8.0F);
                panel.tools.createDeck(true);
                SwipeDismissLayout card = new SwipeDismissLayout(context);
                GradientDrawable drawable = new GradientDrawable();
                if (asSheet) {
                    float radius = TimerHelper.dpF(context, 28.0F);
                    // Only the two top corners of a sheet are rounded; the radius pairs run
                    // top-left, top-right, bottom-right, bottom-left.
                    drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
                } else {
                    drawable.setCornerRadius(TimerHelper.dpF(context, 20.0F));
                }
                drawable.setColor(panel.theme.color("surface.sheet"));
                drawable.setStroke(TimerHelper.dp(context, 1.0F), panel.theme.color("line.strong"));
                card.setBackground(drawable);
                int padding = TimerHelper.dp(context, 1.0F);
                card.setPadding(padding, padding, padding, padding);
                card.setClipToOutline(true);
                card.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                AppUtilsKt.setAnchorTag(card, "lookup.card");
                int ordinal = placement.slot.ordinal();
                // Card direction follows the ordinal of placement.side: 0 maps to LEFT, 1 to
                // RIGHT, 3 to UP, and every other ordinal to DOWN.
                card.setDir(ordinal != 0 ? ordinal != 1 ? ordinal != 3 ? Direction.DOWN : Direction.UP : Direction.RIGHT : Direction.LEFT);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 28) {
                    // The pane title is set only on API 28 and later, where the method exists.
                    card.setAccessibilityPaneTitle(context.getString(R.string.lens_dict_pane));
                }
                panel.card = card;
                View handle;
                if (asSheet) {
                    handle = AppUtilsKt.createSheetHandle(context, panel.theme.color("surface.off"), panel.card);
                } else {
                    handle = null;
                }
                if (handle != null) {
                    AppUtilsKt.setAnchorTag(handle, "lookup.sheet.handle");
                    panel.card.addView(handle);
                }
                LinearLayout header = panel.buildHeader(placement.width < TimerHelper.dpF(context, 300.0F));
                panel.card.addView(header);
                Side side = placement.slot;
                // Dragging is limited to the header, except for BOTTOM, FALLBACK and sheet
                // placements, which keep the card's own grab area.
                if (side != Side.BOTTOM && side != Side.FALLBACK && !asSheet) {
                    panel.card.setGrabOnlyIn(header);
                }
                if (handle != null) {
                    // A sheet can be expanded from its handle or its header; the expand callback
                    // is built with the placement.
                    panel.card.setExpandFrom(ArraysKt.asList(new View[]{handle, header}));
                    panel.card.setOnExpand(new j6.e_2(panel, 11, placement));
                }
                View divider = new View(context);
                divider.setBackgroundColor(panel.theme.color("line"));
                divider.setLayoutParams(TimerHelper.linearParams(-1, TimerHelper.dp(context, 1.0F)));
                // The divider starts hidden (8 is View.GONE).
                divider.setVisibility(8);
                panel.divider = divider;
                panel.card.addView(divider);
                LinearLayout body = new LinearLayout(context);
                body.setOrientation(1);
                body.setPadding(TimerHelper.dp(context, 16.0F), 0, TimerHelper.dp(context, 16.0F), TimerHelper.dp(context, 10.0F));
                panel.body = body;
                int maxHeight = (int) placement.maxHeight;
                HeaderScrollView scroll = new HeaderScrollView(context, asSheet, panel, maxHeight);
                scroll.setFillViewport(false);
                scroll.setVerticalScrollBarEnabled(false);
                scroll.setVerticalFadingEdgeEnabled(true);
                scroll.setFadingEdgeLength(TimerHelper.dp(context, 24.0F));
                scroll.addView(panel.body, new ViewGroup.LayoutParams(-1, -2));
                // In a sheet, the scroll view takes the remaining height by weight; in a popup it
                // wraps its content, and LookupScrollView is given maxHeight.
                scroll.setLayoutParams(asSheet ? new LinearLayout.LayoutParams(-1, 0, 1.0F) : new LinearLayout.LayoutParams(-1, -2));
                AppUtilsKt.setAnchorTag(scroll, "lookup.body");
                scroll.setOnScrollChangeListener(new ScrollVisibilityListener(scroll, panel, 1));
                panel.scroll = scroll;
                panel.card.addView(scroll);
                FrameLayout frame = new FrameLayout(context);
                frame.setPadding(inset, inset, inset, inset);
                frame.setClipToPadding(false);
                frame.setClipChildren(false);
                frame.addView(panel.card, new FrameLayout.LayoutParams(-1, asSheet ? maxHeight : -2));
                b0.e0_2.h(frame, new androidx.media3.decoder.ffmpeg.g_2(24));
                panel.dialog.setContentView(frame);
                Window window = panel.dialog.getWindow();
                if (window != null) {
                    // The window background is made transparent and its dim flag (2) is cleared,
                    // so only the card is drawn over whatever lies behind it.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.clearFlags(2);
                    Object systemService = context.getSystemService("accessibility");
                    AccessibilityManager manager;
                    if (systemService instanceof AccessibilityManager) {
                        manager = (AccessibilityManager) systemService;
                    } else {
                        manager = null;
                    }
                    boolean touchExploration = manager != null && manager.isTouchExplorationEnabled();
                    // Without touch exploration, the window also gets flag 8, not focusable, while
                    // 0x320 is always added. With touch exploration, the dialog stays focusable
                    // and becomes cancelable.
                    window.addFlags((touchExploration ? 0 : 8) | 0x320);
                    panel.dialog.setCancelable(touchExploration);
                    TouchExplorationListener touchListener = new TouchExplorationListener(panel);
                    if (manager != null) {
                        manager.addTouchExplorationStateChangeListener(touchListener);
                    }
                    // touchCleanup holds the accessibility manager and the listener registered
                    // above, so the pair can be removed together later.
                    panel.touchCleanup = new j6.e_2(manager, 12, touchListener);
                    window.setWindowAnimations(0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    WindowManager windowManager = context.getSystemService(WindowManager.class);
                    Rect bounds;
                    // Screen bounds come from the current window metrics on API 30 and later, and
                    // otherwise from the display's real size with origin 0,0. Without a
                    // WindowManager they stay 0 by 0.
                    if (windowManager != null && sdk >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
                    } else {
                        Point point = new Point();
                        if (windowManager != null) {
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            if (defaultDisplay != null) {
                                defaultDisplay.getRealSize(point);
                            }
                        }
                        bounds = new Rect(0, 0, point.x, point.y);
                    }
                    // The window is the card width plus the inset on both sides; x is moved left
                    // by the inset so the card itself starts at placement.x, measured relative to
                    // the window bounds.
                    attributes.width = inset * 2 + (int) placement.width;
                    attributes.height = !asSheet ? -2 : maxHeight;
                    attributes.x = (int) placement.left - inset - bounds.left;
                    Float top = placement.top;
                    // Gravity 51 is top-left, so y is measured down from the top; gravity 83 is
                    // bottom-left, so y is measured up from the bottom edge. With bounds.bottom
                    // 2400, placement.bottom 1800 and an inset of 24, y is 576.
                    if (top != null) {
                        attributes.gravity = 51;
                        attributes.y = (int) top.floatValue() - inset - bounds.top;
                    } else {
                        attributes.gravity = 83;
                        int bottom = bounds.bottom;
                        Float anchorBottom = placement.bottom;
                        attributes.y = bottom - (int) (anchorBottom != null ? anchorBottom.floatValue() : 0.0F) - inset;
                    }
                    if (sdk >= 30) {
                        WindowUtils.clearFitInsetsTypes(attributes);
                    }
                    if (sdk >= 28) {
                        androidx.emoji2.text.b_2.u(attributes, sdk >= 30 ? 3 : 1);
                    }
                    window.setAttributes(attributes);
                    // Outside touches do not cancel the dialog; closing goes through the card's
                    // onClosed callback and the dismiss listener.
                    panel.dialog.setCanceledOnTouchOutside(false);
                    panel.card.setOnClosed(new ActionTask(panel, 1));
                    panel.dialog.setOnDismissListener(new DismissListener(0, panel));
                    // Publishes this panel as the one clearActiveDialog will tear down next.
                    activeDialog = panel.dismissAction;
                    dismissCallback = new ActionTask(panel, 0);
                    floatingLookup = true;
                    boolean overlay = overlayLookup = panel.overlay;
                    lifecycleCallback = null;
                    // An in-app popup whose activity is an androidx.lifecycle.r_2 gets a
                    // LifecycleWatcher added to owner.l(), and lifecycleCleanup keeps that pair
                    // together. Overlays, and activities that are not an r_2, get no watcher, and
                    // lifecycleCallback stays null.
                    if (!overlay) {
                        Activity activity = AppUtilsKt.unwrapActivity(context);
                        androidx.lifecycle.r_2 owner;
                        if (activity instanceof androidx.lifecycle.r_2) {
                            owner = (androidx.lifecycle.r_2) activity;
                        } else {
                            owner = null;
                        }
                        if (owner != null) {
                            androidx.lifecycle.t_2 lifecycle = owner.l();
                            StartStopObserver watcher = new StartStopObserver();
                            lifecycleCallback = new androidx.activity.b_2(3, lifecycle);
                            lifecycle.a(watcher);
                            panel.lifecycleCleanup = new j6.e_2(lifecycle, 14, watcher);
                        }
                    }
                    LensActionTask task = ReplyUtils.activeTask;
                    if (task != null) {
                        task.invoke();
                    }
                    if (!replacing) {
                        // A fresh card starts fully transparent, while a replacement keeps its
                        // full opacity.
                        panel.card.setAlpha(0.0F);
                    }
                    // Only cards placed ABOVE the anchor get an ActionHandler of kind 2 as mover, built with a new e6.k_2
                    // holder.
                    if (placement.slot == Side.ABOVE) {
                        Ref.ObjectRef offset = new Ref.ObjectRef();
                        panel.card.setMover(new ActionHandler(panel, 2, offset));
                    }
                    // The pre-draw listener is registered before show, so it runs ahead of the
                    // first drawn frame, and it is given the same attributes object that was set
                    // on the window.
                    panel.card.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(panel, placement, attributes));
                    panel.shownAt = SystemClock.uptimeMillis();
                    panel.dialog.show();
                    ViewTracker.register(panel.card);
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    // A placement trace in dp is built from the prefix (ov: or app:), side, kind,
                    // left, width, the top or bottom edge, and height. It is handed with the
                    // window attributes to a TaskRunnable posted 250 ms after showing. With
                    // density 2, x 40 and width 600, the left and width parts read l20 and w300.
                    String prefix = panel.overlay ? "ov:" : "app:";
                    float density2 = context.getResources().getDisplayMetrics().density;
                    Side placedSide = placement.slot;
                    TextGranularity kind = placement.guard;
                    int leftDp = (int) (placement.left / density2);
                    int widthDp = (int) (placement.width / density2);
                    Float placedTop = placement.top;
                    int edgeDp;
                    String edge;
                    if (placedTop != null) {
                        edgeDp = (int) (placedTop / density2);
                        edge = "t";
                    } else {
                        Float placedBottom = placement.bottom;
                        edgeDp = (int) ((placedBottom != null ? placedBottom.floatValue() : 0.0F) / density2);
                        edge = "b";
                    }
                    String edgePart = androidx.media3.decoder.ffmpeg.i_2.j(edgeDp, edge);
                    int heightDp = (int) (placement.maxHeight / density2);
                    String trace = androidx.media3.decoder.ffmpeg.i_2.k(prefix, placedSide + ":" + kind + ":l" + leftDp + ":w" + widthDp + ":" + edgePart + ":h" + heightDp);
                    handler.postDelayed(new TaskRunnable(panel, trace, handler, attributes, 1), 250L);
                }
            }
        } else {
            // In the sheet variant, the LookupSheet supplies body and scroll, the header goes in
            // at child index 1 of its content, and a footer of tool bar plus add button is
            // attached.
            ThemeRoles theme = panel.theme;
            LookupSheet sheet = new LookupSheet(context, theme);
            panel.sheet = sheet;
            LinearLayout header = panel.buildHeader(false);
            sheet.content.addView(header, 1, new LinearLayout.LayoutParams(-1, -2));
            panel.body = sheet.body;
            panel.scroll = sheet.scroll;
            sheet.onLookup = new j6.e_2(panel, 13, context);
            sheet.listener = new LensActionFunction(panel, 1);
            String label = context.getString(R.string.lens_to_deck);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            StatusChip addButton = new StatusChip(context, label, Variant.PRIMARY, panel.theme, 55.0F);
            addButton.setCompoundDrawablesRelative(ReplyUtils.drawable(context, R.drawable.nm_ic_mining_plus, 20.0F, panel.theme.color("text.on-accent")), null, null, null);
            addButton.setCompoundDrawablePadding(TimerHelper.dp(context, 10.0F));
            addButton.setContentDescription(context.getString(R.string.lens_add_to_deck));
            AppUtilsKt.setAnchorTag(addButton, "lookup.add");
            addButton.setOnClickListener(new AddClickListener(panel, 0));
            addButton.setOnLongClickListener(new LongClickHandler(0, panel));
            addButton.addOnLayoutChangeListener(new ButtonLayoutListener());
            panel.addButton = addButton;
            LinearLayout toolBar = panel.toolBar = panel.tools.createDeck(false);
            LinearLayout foot = new LinearLayout(context);
            foot.setOrientation(0);
            foot.setGravity(16);
            int barHeight = TimerHelper.dp(context, 55.0F);
            // The tool bar keeps its own width at a height of 55 dp with a 10 dp end margin, and
            // the add button takes all the remaining width by weight.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, barHeight);
            params.setMarginEnd(TimerHelper.dp(context, 10.0F));
            foot.addView(toolBar, params);
            TextView button = panel.addButton;
            foot.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
            AppUtilsKt.setAnchorTag(foot, "lookup.foot");
            panel.foot = foot;
            // The foot is the card's selection row: its deck selector and add button, which the
            // add and in-deck states replace with their label.
            panel.selectionGroup = foot;
            panel.bookmarkButton = (DeckSelectorView) toolBar;
            sheet.setFooter(foot);
            panel.header.addOnLayoutChangeListener(new LayoutChangeListener(0, panel));
            View handle = sheet.handle;
            if (handle != null) {
                // The sheet's own drag handle is hidden.
                handle.setVisibility(8);
            }
            foot.addOnLayoutChangeListener(new LayoutChangeListener2(foot, panel, 0));
            sheet.onShown = new ActionTask(panel, 2);
            sheet.onHidden = new ActionTask(panel, 3);
            activeDialog = panel.dismissAction;
            dismissCallback = new ActionTask(panel, 4);
            // floatingLookup is false for sheets, and overlayLookup keeps whatever value it had.
            floatingLookup = false;
            LensActionTask task = ReplyUtils.activeTask;
            if (task != null) {
                task.invoke();
            }
            sheet.show();
        }
        // Both variants end here: content is bound, the scroll view is made visible, and the panel
        // is told it is shown.
        panel.bindContent();
        View scroll = panel.scroll;
        scroll.setVisibility(0);
        panel.onShown();
    }

    /**
     * Builds the page Frame from raw OCR in stages: per-line character boxes, removal of
     * cross-direction noise and furigana, column and paragraph merging, and a final reading order.
     */
    public WrappedText buildLayout(OcrRaw raw) {
        try {
            Intrinsics.checkNotNullParameter(raw, "raw");
            Iterable blocks = raw.blocks;
            int blockCount = CollectionsKt.collectionSizeOrDefault(blocks, 10);
            ArrayList blockLines = new ArrayList(blockCount);
            for (OcrRawBlock rawBlock : (Iterable<OcrRawBlock>) blocks) {
                ArrayList rawLines = rawBlock.lines;
                ArrayList lines = new ArrayList();
                int size = rawLines.size();
                int index = 0;
                while (index < size) {
                    Object item = rawLines.get(index);
                    index++;
                    OcrRawLine rawLine = (OcrRawLine) item;
                    Intrinsics.checkNotNullParameter(rawLine, "raw");
                    OcrBox box = rawLine.box;
                    float bottom = box.bottom;
                    float right = box.right;
                    float top = box.top;
                    float left = box.left;
                    boolean vertical = isVerticalLine(rawLine);
                    Iterable symbols = rawLine.symbols;
                    ArrayList visibleSymbols = new ArrayList();
                    for (Object symbol : symbols) {
                        if (!StringsKt.isBlank(((OcrRawSymbol) symbol).text)) {
                            visibleSymbols.add(symbol);
                        }
                    }
                    String trimmed = StringsKt.trim(rawLine.text).toString();
                    // whitespace is dropped except a single space between two non-CJK characters
                    StringBuilder builder = new StringBuilder();
                    int length = trimmed.length();
                    for (int c = 0; c < length; c++) {
                        char ch = trimmed.charAt(c);
                        if (CharsKt.isWhitespace(ch)) {
                            Character previous = builder.length() == 0 ? null : Character.valueOf(builder.charAt(builder.length() - 1));
                            String rest = trimmed.substring(c + 1);
                            Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
                            int r = 0;
                            while (true) {
                                Character following;
                                if (r < rest.length()) {
                                    char nextChar = rest.charAt(r);
                                    if (CharsKt.isWhitespace(nextChar)) {
                                        r++;
                                        continue;
                                    }
                                    following = nextChar;
                                } else {
                                    following = null;
                                }
                                // With i4.j7.c true for the spaces, "ab  cd" becomes "ab cd", and
                                // "日本 語" becomes "日本語" because its neighbours are at or above
                                // U+2E80; a second space is never added after one already written.
                                if (previous != null && following != null && previous.charValue() < '\u2e80' && following.charValue() < '\u2e80') {
                                    if (builder.length() == 0) {
                                        throw new NoSuchElementException("Char sequence is empty.");
                                    }
                                    if (builder.charAt(StringsKt.getLastIndex(builder)) != ' ') {
                                        builder.append(' ');
                                    }
                                }
                                break;
                            }
                        } else {
                            builder.append(ch);
                        }
                    }
                    String text = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    List chars;
                    build:
                    {
                        fallback:
                        {
                            // Symbol boxes are used only when every visible symbol has one, each
                            // lies at least half inside the line box padded by 25% on every side,
                            // and the symbols' joined text equals the line text without
                            // whitespace; otherwise the fallback spreads characters evenly. A
                            // symbol of area 100 with 40 inside the padded box fails, since 0.4 <
                            // 0.5.
                            if (!visibleSymbols.isEmpty()) {
                                int symbolCount = visibleSymbols.size();
                                int s = 0;
                                while (s < symbolCount) {
                                    OcrRawSymbol rawSymbol = (OcrRawSymbol) visibleSymbols.get(s);
                                    s++;
                                    if (rawSymbol.box == null) {
                                        break fallback;
                                    }
                                    float padX = box.width() * 0.25F;
                                    float padY = box.height() * 0.25F;
                                    OcrBox symbolBox = rawSymbol.box;
                                    Intrinsics.checkNotNullParameter(symbolBox, "o");
                                    float overlapX = Math.min(right + padX, symbolBox.right) - Math.max(left - padX, symbolBox.left);
                                    float overlapY = Math.min(bottom + padY, symbolBox.bottom) - Math.max(top - padY, symbolBox.top);
                                    if (!((!(overlapX <= 0.0F) && !(overlapY <= 0.0F) && !(symbolBox.area() <= 0.0F) ? overlapX * overlapY / symbolBox.area() : 0.0F) >= 0.5F)) {
                                        break fallback;
                                    }
                                }
                                String joined = CollectionsKt.joinToString(visibleSymbols, "", "", "", -1, "...", new ValueMapper(15));
                                StringBuilder compact = new StringBuilder();
                                for (int c = 0; c < text.length(); c++) {
                                    char ch = text.charAt(c);
                                    if (!CharsKt.isWhitespace(ch)) {
                                        ((Appendable) compact).append(ch);
                                    }
                                }
                                if (Intrinsics.areEqual(joined, compact.toString())) {
                                    ArrayList fitted = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleSymbols, 10));
                                    chars = fitted;
                                    int count = visibleSymbols.size();
                                    int s2 = 0;
                                    while (s2 < count) {
                                        OcrRawSymbol rawSymbol = (OcrRawSymbol) visibleSymbols.get(s2);
                                        s2++;
                                        OcrBox symbolBox = rawSymbol.box;
                                        Intrinsics.checkNotNull(symbolBox);
                                        fitted.add(new OcrChar(rawSymbol.text, symbolBox));
                                    }
                                    // Vertical symbols listed bottom to top are reversed when the
                                    // first centre lies below the last and at least three quarters
                                    // of neighbouring pairs step upward; for five characters,
                                    // three of the four pairs must go up. Reversed lines keep
                                    // their raw boxes and skip the refinement below.
                                    if (vertical && fitted.size() >= 2 && !(((OcrChar) CollectionsKt.first(chars)).box.centerY() <= ((OcrChar) CollectionsKt.last(chars)).box.centerY())) {
                                        int fittedSize = fitted.size();
                                        int reversedPairs = 0;
                                        for (int k = 1; k < fittedSize; k++) {
                                            if (((OcrChar) fitted.get(k)).box.centerY() < ((OcrChar) fitted.get(k - 1)).box.centerY()) {
                                                reversedPairs++;
                                            }
                                        }
                                        if (reversedPairs * 4 >= (fitted.size() - 1) * 3) {
                                            if (fitted.size() <= 1) {
                                                chars = CollectionsKt.toList(chars);
                                                break build;
                                            }
                                            chars = CollectionsKt.toMutableList(chars);
                                            Collections.reverse(chars);
                                            break build;
                                        }
                                    }
                                    // A single character keeps its raw symbol box.
                                    if (fitted.size() < 2) {
                                        break build;
                                    }
                                    int fittedSize = fitted.size();
                                    // Refinement runs only when at least 80% of neighbouring boxes
                                    // touch within 1 pixel; with six characters, four of the five
                                    // pairs must touch.
                                    int touching = 0;
                                    for (int k = 1; k < fittedSize; k++) {
                                        OcrChar current = (OcrChar) fitted.get(k);
                                        float start;
                                        float previousEnd;
                                        if (vertical) {
                                            start = current.box.top;
                                            previousEnd = ((OcrChar) fitted.get(k - 1)).box.bottom;
                                        } else {
                                            start = current.box.left;
                                            previousEnd = ((OcrChar) fitted.get(k - 1)).box.right;
                                        }
                                        if (Math.abs(start - previousEnd) <= 1.0F) {
                                            touching++;
                                        }
                                    }
                                    if (touching * 5 < (fitted.size() - 1) * 4) {
                                        break build;
                                    }
                                    // It also needs a first character at least 1.15 times the
                                    // median width, or a last character at most 0.85 times it;
                                    // otherwise the raw boxes are kept. With a median of 20, a
                                    // first width of 24 qualifies.
                                    float[] bounds = computeBoundaries(fitted, vertical);
                                    float gap = medianGap(bounds);
                                    int lastIndex = fitted.size();
                                    if (!(bounds[1] - bounds[0] >= 1.15F * gap)) {
                                        float lastBound = bounds[lastIndex];
                                        lastIndex--;
                                        if (!(lastBound - bounds[lastIndex] <= gap * 0.85F)) {
                                            break build;
                                        }
                                    }
                                    // Each inner boundary moves back by 32% of the width of the
                                    // character starting there (the previous character's width for
                                    // the last one, the average width for two characters), but
                                    // never to within 1 of the previous boundary. Boundaries
                                    // before listed punctuation stay put. Bounds {0, 22, 42, 60}
                                    // become {0, 15.6, 35.6, 60}.
                                    int total = fitted.size();
                                    if (total >= 2) {
                                        float[] original = computeBoundaries(fitted, vertical);
                                        float[] shifted = Arrays.copyOf(original, original.length);
                                        Intrinsics.checkNotNullExpressionValue(shifted, "copyOf(...)");
                                        for (int k = 1; k < total; k++) {
                                            if (((OcrChar) fitted.get(k)).ch.length() == 1 && StringsKt.contains("\u3001\u3002\uff0c\uff0e,.\uff01\uff1f!?\u300d\u300f\uff09)", ((OcrChar) fitted.get(k)).ch.charAt(0), false)) {
                                                shifted[k] = Math.max(original[k], shifted[k - 1] + 1.0F);
                                            } else {
                                                float width;
                                                if (total == 2) {
                                                    width = (original[2] - original[0]) / 2.0F;
                                                } else {
                                                    int lastInner = total - 2;
                                                    width = k <= lastInner ? original[k + 1] - original[k] : original[total - 1] - original[lastInner];
                                                }
                                                shifted[k] = Math.max(original[k] - width * 0.32F, shifted[k - 1] + 1.0F);
                                            }
                                        }
                                        fitted = applyOffsets(fitted, shifted, vertical);
                                        chars = fitted;
                                    }
                                    // With an ink profile, each inner boundary is then snapped
                                    // toward the faintest nearby column. Profile index 0
                                    // corresponds to the floor of the line box's top edge for
                                    // vertical lines, or its left edge for horizontal ones.
                                    float[] profile = rawLine.ink;
                                    if (profile != null) {
                                        if (!vertical) {
                                            top = left;
                                        }
                                        float origin = (float) Math.floor(top);
                                        int charCount = chars.size();
                                        if (charCount >= 2 && profile.length != 0) {
                                            double sum = 0.0;
                                            int samples = 0;
                                            for (float value : profile) {
                                                sum += (double) value;
                                                samples++;
                                            }
                                            // Snapping needs a positive mean ink and a search
                                            // reach of at least one pixel, the reach being 30% of
                                            // the median width.
                                            float mean = (float) (samples == 0 ? Double.NaN : sum / samples);
                                            if (!(mean <= 0.0F)) {
                                                float[] charBounds = computeBoundaries(fitted, vertical);
                                                float reach = medianGap(charBounds) * 0.3F;
                                                if (!(reach < 1.0F)) {
                                                    int base = (int) origin;
                                                    float[] snapped = Arrays.copyOf(charBounds, charBounds.length);
                                                    Intrinsics.checkNotNullExpressionValue(snapped, "copyOf(...)");
                                                    int next;
                                                    // move each inner boundary to the faintest nearby column of the ink profile
                                                    for (int k = 1; k < charCount; k = next) {
                                                        float boundary = charBounds[k];
                                                        // The search window is boundary ± reach, clipped to
                                                        // start after the previous snapped boundary and
                                                        // inside the profile, and to end inside the profile
                                                        // and before the next boundary.
                                                        int low = Math.max((int) (float) Math.ceil(boundary - reach), Math.max(base, (int) (snapped[k - 1] + 1.0F)));
                                                        int reachHigh = (int) (float) Math.floor(boundary + reach);
                                                        int profileEnd = base + profile.length - 1;
                                                        next = k + 1;
                                                        int high = Math.min(reachHigh, Math.min(profileEnd, (int) (charBounds[next] - 1.0F)));
                                                        if (high >= low) {
                                                            int best;
                                                            if (low <= high) {
                                                                float bestCost = Float.MAX_VALUE;
                                                                int position = low;
                                                                best = position;
                                                                while (true) {
                                                                    float ink = profile[position - base] / mean;
                                                                    // Cost adds a distance penalty, worth 0.5 at the
                                                                    // edge of the reach, to the column's ink relative to
                                                                    // the mean, and the first lowest cost wins. With
                                                                    // boundary 50, reach 6 and empty columns 47 to 49,
                                                                    // column 49 costs about 0.04 and is chosen.
                                                                    float cost = Math.abs(position + 0.5F - boundary) * 0.5F / reach + ink;
                                                                    if (cost < bestCost) {
                                                                        bestCost = cost;
                                                                        best = position;
                                                                    }
                                                                    if (position == high) {
                                                                        break;
                                                                    }
                                                                    position++;
                                                                }
                                                            } else {
                                                                best = low;
                                                            }
                                                            float bestInk = profile[best - base];
                                                            // Only a column with at most 35% of the mean ink
                                                            // counts as a gap. The run of neighbouring columns
                                                            // within 5% of the mean above its ink is found, and
                                                            // the boundary goes to the run's centre, so the run
                                                            // 47 to 49 gives (47 + 49 + 1) / 2 = 48.5. A column
                                                            // with more ink leaves the boundary where it was.
                                                            if (!(bestInk > mean * 0.35F)) {
                                                                float limit = 0.05F * mean + bestInk;
                                                                int gapStart;
                                                                for (gapStart = best; gapStart > low && profile[gapStart - 1 - base] <= limit; gapStart--) {
                                                                }
                                                                while (true) {
                                                                    int gapEnd = best;
                                                                    if (gapEnd < high) {
                                                                        best = gapEnd + 1;
                                                                        if (profile[best - base] <= limit) {
                                                                            continue;
                                                                        }
                                                                    }
                                                                    snapped[k] = (gapStart + gapEnd + 1) / 2.0F;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    chars = applyOffsets(fitted, snapped, vertical);
                                                }
                                            }
                                        }
                                    }
                                    break build;
                                }
                            }
                        }
                        // Fallback: the text is split into code points, so surrogate pairs stay
                        // whole, and the box is cut into equal slots along the reading axis. A
                        // horizontal box 90 wide holding three characters gets slots of 30.
                        ArrayList pieces = new ArrayList();
                        int end;
                        for (int start = 0; start < text.length(); start = end) {
                            end = Character.charCount(text.codePointAt(start)) + start;
                            String piece = text.substring(start, end);
                            Intrinsics.checkNotNullExpressionValue(piece, "substring(...)");
                            pieces.add(piece);
                        }
                        if (pieces.isEmpty()) {
                            chars = EmptyList.INSTANCE;
                        } else {
                            float step = (vertical ? box.height() : box.width()) / pieces.size();
                            ArrayList evenChars = new ArrayList(CollectionsKt.collectionSizeOrDefault(pieces, 10));
                            int pieceCount = pieces.size();
                            int p = 0;
                            int slot = 0;
                            while (p < pieceCount) {
                                Object piece = pieces.get(p);
                                p++;
                                int nextSlot = slot + 1;
                                if (slot < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                OcrBox charBox = vertical ? new OcrBox(left, slot * step + top, right, nextSlot * step + top) : new OcrBox(slot * step + left, top, nextSlot * step + left, bottom);
                                evenChars.add(new OcrChar((String) piece, charBox));
                                slot = nextSlot;
                            }
                            chars = evenChars;
                        }
                    }
                    LineGroup lineGroup;
                    // A line that produced no characters, such as one with empty text, is dropped.
                    if (chars.isEmpty()) {
                        lineGroup = null;
                    } else {
                        lineGroup = new LineGroup(chars, box, vertical);
                    }
                    if (lineGroup != null) {
                        lines.add(lineGroup);
                    }
                }
                blockLines.add(lines);
            }
            // All lines of all blocks are gathered for page-wide filtering, while blockLines keeps
            // block membership for regrouping later.
            ArrayList allLines = (ArrayList) CollectionsKt.flatten(blockLines);
            int verticalChars = 0;
            int horizontalChars = 0;
            for (Object line : allLines) {
                if (((LineGroup) line).reversed) {
                    verticalChars += ((LineGroup) line).items.size();
                }
            }
            for (Object line : allLines) {
                if (!((LineGroup) line).reversed) {
                    horizontalChars += ((LineGroup) line).items.size();
                }
            }
            // On pages that mix directions, the direction with more characters is the majority; a
            // tie makes horizontal the majority.
            if (verticalChars != 0 && horizontalChars != 0) {
                boolean majorityVertical = verticalChars > horizontalChars;
                ArrayList majority = new ArrayList();
                for (Object line : allLines) {
                    if (((LineGroup) line).reversed == majorityVertical) {
                        majority.add(line);
                    }
                }
                ArrayList kept = new ArrayList();
                for (Object line : allLines) {
                    LineGroup lineGroup = (LineGroup) line;
                    List lineChars = lineGroup.items;
                    // short cross-direction lines lying mostly inside majority lines are noise
                    if (lineGroup.reversed != majorityVertical && lineChars.size() <= 4) {
                        int covered = 0;
                        for (Object charItem : lineChars) {
                            OcrChar ocrChar = (OcrChar) charItem;
                            if (!majority.isEmpty()) {
                                for (Object other : majority) {
                                    OcrBox otherBox = ((LineGroup) other).metrics;
                                    float centerX = ocrChar.box.centerX();
                                    float centerY = ocrChar.box.centerY();
                                    if (centerX >= otherBox.left && centerX <= otherBox.right && centerY >= otherBox.top && centerY <= otherBox.bottom) {
                                        covered++;
                                        if (covered < 0) {
                                            CollectionsKt.throwCountOverflow();
                                            throw null;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // A short minority line is dropped when at least half its character
                        // centres fall inside some majority line's box; a three-character line
                        // with two such centres is dropped, since 4 >= 3.
                        if (covered * 2 >= lineChars.size()) {
                            continue;
                        }
                    }
                    kept.add(line);
                }
                allLines = kept;
            }
            // Lines containing ideographs are the candidate bases for furigana.
            ArrayList cjkLines = new ArrayList();
            for (Object line : allLines) {
                if (containsCjk(((LineGroup) line).text)) {
                    cjkLines.add(line);
                }
            }
            ArrayList withoutRuby = new ArrayList();
            nextLine:
            for (Object line : allLines) {
                LineGroup lineGroup = (LineGroup) line;
                String lineText = lineGroup.text;
                // short kana-only lines next to a kanji line are treated as furigana and dropped
                kanaCheck:
                {
                    // Candidates are 1 to 12 characters, each in U+3040 to U+30FF, in halfwidth
                    // katakana U+FF66 to U+FF9D, or the long-vowel mark.
                    if (lineText.length() > 0 && lineText.length() <= 12) {
                        for (int c = 0; c < lineText.length(); c++) {
                            char ch = lineText.charAt(c);
                            if (('\u3040' > ch || ch >= '\u3100') && ('\uff66' > ch || ch >= '\uff9e') && ch != '\u30fc') {
                                break kanaCheck;
                            }
                        }
                        if (!cjkLines.isEmpty()) {
                            nextBase:
                            for (Object baseItem : cjkLines) {
                                LineGroup baseLine = (LineGroup) baseItem;
                                if (baseLine != lineGroup) {
                                    boolean rubyVertical = lineGroup.reversed;
                                    OcrBox rubyBox = lineGroup.metrics;
                                    float rubyRight = rubyBox.right;
                                    float rubyTop = rubyBox.top;
                                    float rubyBottom = rubyBox.bottom;
                                    float rubyLeft = rubyBox.left;
                                    boolean baseVertical = baseLine.reversed;
                                    OcrBox baseBox = baseLine.metrics;
                                    float baseTop = baseBox.top;
                                    float baseRight = baseBox.right;
                                    // A base must run in the same direction, and the ruby's
                                    // character size must be at most 66% of the base's.
                                    if (rubyVertical == baseVertical && !(lineGroup.getScale() > baseLine.getScale() * 0.66f)) {
                                        float baseSize = baseLine.getScale();
                                        if (baseVertical) {
                                            float offset = rubyLeft - baseRight;
                                            float slack = baseSize * 0.5f;
                                            boolean alongside = rubyTop >= baseTop - slack && rubyBottom <= baseBox.bottom + slack;
                                            // Vertical ruby must start between -0.35 and 0.6 base
                                            // sizes to the right of the base and stay within half
                                            // a size of its vertical extent. Horizontal ruby must
                                            // end that same distance above the base and stay
                                            // within half a size of its horizontal extent. With
                                            // base size 30 and base top 200, ruby ending at 195
                                            // sits 5 above, inside the range -10.5 to 18.
                                            if (!(offset >= (-baseSize) * 0.35f) || !(offset <= baseSize * 0.6f) || !alongside) {
                                                continue;
                                            }
                                        } else {
                                            float offset = baseTop - rubyBottom;
                                            float baseLeft = baseBox.left;
                                            float slack = baseSize * 0.5f;
                                            if (!(offset >= (-baseSize) * 0.35f) || !(offset <= baseSize * 0.6f) || !(rubyLeft >= baseLeft - slack && rubyRight <= baseRight + slack)) {
                                                continue;
                                            }
                                        }
                                        List baseChars = baseLine.items;
                                        if (!baseChars.isEmpty()) {
                                            for (Object charItem : baseChars) {
                                                OcrChar ocrChar = (OcrChar) charItem;
                                                OcrBox charBox = ocrChar.box;
                                                // The line is dropped only if it also overlaps,
                                                // along the reading axis, a base character
                                                // containing an ideograph. A base that fits
                                                // geometrically but has no such character hands the
                                                // check on to the next base.
                                                if (containsCjk(ocrChar.ch) && (baseVertical ? rubyTop < charBox.bottom && rubyBottom > charBox.top : rubyLeft < charBox.right && rubyRight > charBox.left)) {
                                                    continue nextLine;
                                                }
                                            }
                                            continue nextBase;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                withoutRuby.add(line);
            }
            // Lines are put back per original block, in their original order, keeping only those
            // that survived the page-wide filters.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(withoutRuby, 12));
            HashSet keptSet = new HashSet(capacity);
            CollectionsKt.toCollection(withoutRuby, keptSet);
            ArrayList layouts = new ArrayList();
            int blockIndex = 0;
            int blockTotal = blockLines.size();
            while (blockIndex < blockTotal) {
                Object blockItem = blockLines.get(blockIndex);
                blockIndex++;
                Iterable blockGroup = (List) blockItem;
                ArrayList inBlock = new ArrayList();
                for (Object line : blockGroup) {
                    if (keptSet.contains((LineGroup) line)) {
                        inBlock.add(line);
                    }
                }
                ArrayList cleaned = new ArrayList(CollectionsKt.collectionSizeOrDefault(inBlock, 10));
                for (Object line : inBlock) {
                    LineGroup lineGroup = (LineGroup) line;
                    Intrinsics.checkNotNullParameter(lineGroup, "line");
                    boolean vertical = lineGroup.reversed;
                    List lineChars = lineGroup.items;
                    // drop small kana set off the line's axis (inline furigana)
                    if (lineChars.size() >= 4) {
                        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(lineChars, 10));
                        for (OcrChar ocrChar : (List<OcrChar>) lineChars) {
                            sizes.add(Float.valueOf(Math.max(ocrChar.box.width(), ocrChar.box.height())));
                        }
                        List sortedSizes = CollectionsKt.sorted(sizes);
                        float medianSize = ((Number) sortedSizes.get(sortedSizes.size() / 2)).floatValue();
                        if (!(medianSize <= 0.0f)) {
                            ArrayList centers = new ArrayList(CollectionsKt.collectionSizeOrDefault(lineChars, 10));
                            if (vertical) {
                                for (Object charItem : lineChars) {
                                    centers.add(Float.valueOf(((OcrChar) charItem).box.centerX()));
                                }
                            } else {
                                for (Object charItem : lineChars) {
                                    centers.add(Float.valueOf(((OcrChar) charItem).box.centerY()));
                                }
                            }
                            List sortedCenters = CollectionsKt.sorted(centers);
                            float medianCenter = ((Number) sortedCenters.get(sortedCenters.size() / 2)).floatValue();
                            ArrayList keptChars = new ArrayList();
                            for (Object charItem : lineChars) {
                                OcrChar ocrChar = (OcrChar) charItem;
                                OcrBox charBox = ocrChar.box;
                                float charSize = Math.max(charBox.width(), charBox.height());
                                float shift = vertical ? charBox.centerX() - medianCenter : medianCenter - charBox.centerY();
                                String charText = ocrChar.ch;
                                boolean allKana = true;
                                for (int c = 0; c < charText.length(); c++) {
                                    char ch = charText.charAt(c);
                                    if (!(('\u3040' <= ch && ch < '\u3100') || ('\uff66' <= ch && ch < '\uff9e'))) {
                                        allKana = false;
                                        break;
                                    }
                                }
                                // Uses the median of each character's larger side and the median
                                // of its cross-axis centre. A kana character smaller than 62% of
                                // the median size, and shifted more than 45% of it to the right
                                // for vertical lines or upward for horizontal ones, is removed.
                                // With a median size of 30, a 15-unit kana sitting 20 units
                                // off-centre is removed.
                                if (allKana && charSize < medianSize * 0.62f && shift > medianSize * 0.45f) {
                                    continue;
                                }
                                keptChars.add(charItem);
                            }
                            // The line is rebuilt with its original box only when some, but not
                            // all, of its characters were removed.
                            if (keptChars.size() != lineChars.size() && !keptChars.isEmpty()) {
                                OcrBox lineBox = lineGroup.metrics;
                                lineGroup = new LineGroup(keptChars, lineBox, vertical);
                            }
                        }
                    }
                    cleaned.add(lineGroup);
                }
                ArrayList nonEmpty = new ArrayList();
                for (Object line : cleaned) {
                    if (!((LineGroup) line).items.isEmpty()) {
                        nonEmpty.add(line);
                    }
                }
                // Within each block, the vertical lines become one layout first, then the
                // horizontal lines another.
                for (Boolean direction : (List<Boolean>) ArraysKt.asList(new Boolean[]{Boolean.TRUE, Boolean.FALSE})) {
                    boolean vertical = direction;
                    ArrayList sameDirection = new ArrayList();
                    for (Object line : nonEmpty) {
                        if (((LineGroup) line).reversed == vertical) {
                            sameDirection.add(line);
                        }
                    }
                    if (!sameDirection.isEmpty()) {
                        layouts.add(new TextLayout(splitIntoChunks(sameDirection, vertical)));
                    }
                }
            }
            int width = raw.width;
            int height = raw.height;
            ArrayList nonEmptyLayouts = new ArrayList();
            for (Object layout : layouts) {
                if (!((TextLayout) layout).blocks.isEmpty()) {
                    nonEmptyLayouts.add(layout);
                }
            }
            // Vertical layouts are merged into columns when their character sizes are within a
            // factor of 1.6, the horizontal gap is at most the smaller character size, and they
            // overlap vertically by at least a third of the shorter height. Sizes 20 and 25, a gap
            // of 15, and an overlap of 100 against heights 200 and 300 merge.
            ArrayList columns = new ArrayList();
            for (Object layout : nonEmptyLayouts) {
                columns.add(new BlockWrapper(CollectionsKt.toMutableList(((TextLayout) layout).blocks)));
            }
            boolean changed = true;
            while (changed) {
                changed = false;
                int next;
                for (int i = 0; i < columns.size(); i = next) {
                    next = i + 1;
                    int j = next;
                    while (j < columns.size()) {
                        BlockWrapper first = (BlockWrapper) columns.get(i);
                        BlockWrapper second = (BlockWrapper) columns.get(j);
                        boolean mergeable;
                        if (first.vertical && second.vertical) {
                            float firstSize = first.charSize;
                            float secondSize = second.charSize;
                            if (!(Math.max(firstSize, secondSize) > Math.min(firstSize, secondSize) * 1.6f)) {
                                OcrBox firstBox = first.box;
                                OcrBox secondBox = second.box;
                                mergeable = !(Math.max(0.0f, Math.max(firstBox.left - secondBox.right, secondBox.left - firstBox.right)) > Math.min(firstSize, secondSize))
                                        && Math.min(firstBox.bottom, secondBox.bottom) - Math.max(firstBox.top, secondBox.top) >= Math.min(firstBox.height(), secondBox.height()) / 3.0f;
                            } else {
                                mergeable = false;
                            }
                        } else {
                            mergeable = false;
                        }
                        if (mergeable) {
                            ((BlockWrapper) columns.get(i)).lines.addAll(((BlockWrapper) columns.get(j)).lines);
                            ((BlockWrapper) columns.get(i)).recompute();
                            // After a merge, the scan for i restarts just after it, because the
                            // combined box may now reach columns it did not reach before.
                            columns.remove(j);
                            j = next;
                            changed = true;
                            continue;
                        }
                        j++;
                    }
                }
            }
            ArrayList merged = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (Object column : columns) {
                ArrayList columnLines = ((BlockWrapper) column).lines;
                boolean allVertical = true;
                for (Object line : columnLines) {
                    if (!((LineGroup) line).reversed) {
                        allVertical = false;
                        break;
                    }
                }
                merged.add(new TextLayout(splitIntoChunks(columnLines, allVertical)));
            }
            // Horizontal layouts are then merged into paragraphs by clusterLines.
            ArrayList result = clusterLines(this, merged);
            // With two or more layouts, the direction holding more characters sets the reading
            // order. Layouts are grouped by overlap on the span from ValueMapper(16) and
            // (17), and each group is sorted with SortComparator2(9) when mostly vertical, else
            // SortComparator2(8); a tie counts as horizontal.
            if (result.size() >= 2) {
                int verticalCount = 0;
                for (Object layout : result) {
                    if (((TextLayout) layout).allBreaks) {
                        verticalCount += ((TextLayout) layout).lines.size();
                    }
                }
                int horizontalCount = 0;
                for (Object layout : result) {
                    if (!((TextLayout) layout).allBreaks) {
                        horizontalCount += ((TextLayout) layout).lines.size();
                    }
                }
                boolean mostlyVertical = verticalCount > horizontalCount;
                ArrayList groups = groupOverlapping(result, new ValueMapper(16), new ValueMapper(17));
                result = new ArrayList();
                for (Object group : groups) {
                    List layoutGroup = (List) group;
                    CollectionsKt.addAll(result, mostlyVertical ? CollectionsKt.sortedWith(layoutGroup, new SortComparator2(9)) : CollectionsKt.sortedWith(layoutGroup, new SortComparator2(8)));
                }
            }
            return new WrappedText(result, width, height);
        } catch (Throwable thrown) {
            // Any failure while building the layout is rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        ((Number) first).intValue();
        ((Number) second).intValue();
        Intrinsics.checkNotNullParameter((Object[]) third, "<unused var>");
        throw new IllegalStateException("Txt: тексты не подключены");
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable is thrown unchanged; the declared return
        // type only lets callers write throw sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }
}
