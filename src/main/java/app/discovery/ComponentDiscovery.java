/*
 * Turns one stored Android context into three results: a graph of memoized providers, the list of
 * registrar class names declared in the manifest, and name annotation of recognized words. The
 * context given to a constructor is the only instance state. buildComponents requires it to be
 * non-null, and discoverRegistrars uses it to reach the PackageManager. annotateMatches first
 * refreshes the static NameCache when it is missing or stale. It then merges word ranges with
 * katakana pattern matches, keeps non-overlapping occurrences of the cached names, and swaps the
 * words those names cover for new name words.
 */
package app.discovery;

import app.bridge.AppController;
import app.bridge.CompositeProvider;
import app.bridge.OcrCache;
import app.bridge.TaggedAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.emoji2.text.w_2;

import app.codec.Pending;

import app.common.NamedProvider;

import app.components.Components;
import app.components.DefaultProvider;

import app.inject.Memoizer;
import app.inject.TrackInfo;

import app.script.DocumentScript;

import app.tasks.TaskFactory;

import app.ui.NameCache;
import app.ui.NameSpan;
import app.ui.OcrWord;
import app.ui.RevisionState;
import app.ui.SortComparator2;
import app.ui.TermMatch;
import app.ui.FunctionTable;
import app.ui.TokenKind;
import app.ui.UserName;
import app.ui.WordHit;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Looks up the component registrars declared in the manifest, builds the component graph
 * for a context and marks known names inside recognized text.
 */
public final class ComponentDiscovery {

    /**
     * Left null by the no-argument constructor; buildComponents throws IllegalStateException while
     * it is null.
     */
    public Context context;

    /**
     * Every mode stores the context. Mode 2 also calls NameCache.refreshNames with the argument 30000L
     * during construction, while DiscoverySingleton uses mode 0, which only stores it.
     */
    public ComponentDiscovery(Context context, int mode) {
        switch (mode) {
            case 2:
                {
                    this.context = context;
                    NameCache.refreshNames(context, 30000L);
                    return;
                }
            default:
                this.context = context;
                return;
        }
    }

    /** Builds the component graph for the stored context. */
    public Components buildComponents() {
        // Checked before anything is built, so no partial graph comes from a missing context.
        var applicationContext = context;
        if (applicationContext == null) {
            throw new IllegalStateException(
                    Context.class.getCanonicalName() + " must be set");
        }

        var componentRegistrar = new Components();

        // The memoized DefaultProvider.INSTANCE becomes baseProvider and is passed on to Pending,
        // CompositeProvider and w_2, so all three receive this same object.
        var threadPool = Memoizer.memoize(
                DefaultProvider.INSTANCE);
        componentRegistrar.baseProvider = threadPool;

        // One TrackInfo is built from the context and stored in trackInfo. It is read back from
        // the registrar for every later consumer, so this assignment must come before those reads.
        var executors = new TrackInfo(applicationContext);
        componentRegistrar.trackInfo = executors;

        // The adapter tagged 16 wraps the TrackInfo and feeds AppController, whose memoized form
        // becomes controllerProvider and later reaches CompositeProvider.
        var executorFactory =
                new TaggedAdapter(
                        16, executors);
        var applicationExecutor = Memoizer.memoize(new AppController(executors, executorFactory));
        componentRegistrar.controllerProvider = applicationExecutor;

        var trackInfo = componentRegistrar.trackInfo;

        // A second adapter, tagged 22, feeds DocumentScript. Its memoized result in
        // scheduledExecutor is stored as scriptProvider and is passed to the constructors below,
        // twice to some of them.
        var scheduledExecutorFactory =
                new TaggedAdapter(22, trackInfo);
        var scheduledExecutor =
                Memoizer.memoize(
                        new DocumentScript(scheduledExecutorFactory));
        componentRegistrar.scriptProvider = scheduledExecutor;

        // The first OcrCache combines the tracks, the memoized script, a TaskFactory(9) and the
        // tag 13. It is not stored on the registrar itself but feeds Pending, CompositeProvider
        // and w_2.
        var taskFactory = new TaskFactory(9);
        var cacheTracks = componentRegistrar.trackInfo;
        var ocrCache =
                new OcrCache(
                        cacheTracks,
                        scheduledExecutor,
                        taskFactory,
                        13);

        var partial =
                new Pending(
                        threadPool,
                        applicationExecutor,
                        ocrCache,
                        scheduledExecutor,
                        scheduledExecutor);
        var backgroundExecutor =
                new CompositeProvider(
                        cacheTracks,
                        applicationExecutor,
                        scheduledExecutor,
                        ocrCache,
                        threadPool,
                        scheduledExecutor);
        var subscriber =
                new w_2(
                        threadPool,
                        scheduledExecutor,
                        ocrCache,
                        scheduledExecutor,
                        7);
        // The second OcrCache, tagged 7, joins Pending, CompositeProvider and w_2. Only its
        // memoized form is exposed, as cacheProvider, which is the last field set before
        // returning.
        var backgroundTaskExecutor =
                new OcrCache(partial, backgroundExecutor, subscriber, 7);
        componentRegistrar.cacheProvider = Memoizer
                .memoize(backgroundTaskExecutor);

        return componentRegistrar;
    }

    /**
     * Reads the registrar class names from the {@link MlKitComponentDiscoveryService}
     * {@code <meta-data>} entries and wraps each of them; returns an empty list when the
     * metadata cannot be read.
     */
    public ArrayList discoverRegistrars() {
        Context appContext = context;

        BaseBundle metadata = null;

        // Every failure path (no PackageManager, no ServiceInfo, NameNotFoundException) only logs
        // and leaves metadata null, which leads to the empty result below instead of an exception.
        try {
            var packageManager = appContext.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                // GET_META_DATA is needed so that ServiceInfo.metaData is filled; without that
                // flag the bundle comes back null.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(
                        new ComponentName(
                                appContext, MlKitComponentDiscoveryService.class),
                        PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery",
                            MlKitComponentDiscoveryService.class + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }

        List registrarNames;
        if (metadata == null) {
            Log.w(
                    "ComponentDiscovery",
                    "Could not retrieve metadata, returning empty list of registrars.");
            // The empty list is only iterated below and never added to.
            registrarNames = Collections.emptyList();
        } else {
            registrarNames = new ArrayList<>();
            // An entry counts only when its value equals the marker string exactly and its key
            // carries the prefix. The class name is the key minus that prefix, so the key
            // "com.google.firebase.components:x.y.Reg" gives "x.y.Reg". Result order follows the
            // bundle's key set, which has no defined order.
            for (String key : metadata.keySet()) {
                var rawValue = metadata.get(key);
                if ("com.google.firebase.components.ComponentRegistrar"
                        .equals(rawValue)
                        && key.startsWith(
                                "com.google.firebase.components:")) {
                    registrarNames.add(
                            key.substring(
                                    "com.google.firebase.components:".length()));
                }
            }
        }

        var registrars = new ArrayList<>();
        for (var name : registrarNames) {
            // Each name is wrapped in a NamedProvider tagged 4. The returned list is never null
            // and is empty when no registrar is declared.
            registrars.add(new NamedProvider(4, (String) name));
        }
        return registrars;
    }

    /**
     * Finds the cached names inside {@code text} and returns {@code words} with every word
     * that overlaps a found name replaced by a word for that name. Returns {@code words}
     * itself when nothing is found.
     */
    public List annotateMatches(String text, List words) {
        var localContext = context;

        var cached = NameCache.cachedNames;
        if (cached != null) {
            // elapsedRealtime counts milliseconds since boot, so the age check is not affected by
            // wall-clock changes.
            long now = SystemClock.elapsedRealtime();
            long loadedAt = cached.refreshedAt;
            // Reload when the names were never loaded or are ten minutes old.
            if (loadedAt == 0L || now - loadedAt >= 600000L) {
                NameCache.refreshNames(localContext, 600000L);
            }
        } else {
            // The static field is read again below instead of reusing cached, so any entry this
            // load stores is seen.
            NameCache.refreshNames(localContext, 600000L);
        }

        var tmp = NameCache.cachedNames;
        RevisionState state;
        List snapshot;
        // A missing entry or value gives a null snapshot, and words are then returned unchanged.
        if (tmp != null && (state = tmp.names) != null) {
            snapshot = state.names;
        } else {
            snapshot = null;
        }

        if (snapshot != null && !snapshot.isEmpty() && !snapshot.isEmpty()) {
            // Skip-flagged words take no part in the range merge. They are still checked, and may
            // be dropped, when the result is built.
            var nonSkip = new ArrayList<>();
            for (var w : words) {
                if (!((OcrWord) w).hit.skip) {
                    nonSkip.add(w);
                }
            }

            var drawn =
                    new ArrayList<>(
                            CollectionsKt.collectionSizeOrDefault(nonSkip, 10));
            for (var w : nonSkip) {
                var word = (OcrWord) w;
                // Only non-skip words reach this point, so the end is always start plus
                // adjustedLength(). Each pair is a half-open range [start, end).
                drawn.add(
                        new Pair(
                                word.start,
                                word.start
                                        + (word.hit.skip
                                                ? word.length
                                                : word.adjustedLength())));
            }

            // The merge below walks these ranges once, in the order SortComparator2(18) gives, and
            // rangeIdx never moves back.
            var sortedRanges =
                    CollectionsKt.sortedWith(
                            drawn,
                            new SortComparator2(18));

            // Word ranges merged with the pattern matches that do not overlap them.
            var overlapping = new ArrayList<>(sortedRanges.size() + 2);
            int rangeIdx = 0;
            var katakana = NameCache.katakanaPattern;

            if (text.length() < 0) {
                throw new IndexOutOfBoundsException(
                        "Start index out of bounds: "
                                + 0
                                + ", input length: "
                                + text.length());
            }
            // The sequence yields successive matches of NameCache.katakanaPattern over the whole
            // text, starting at index 0.
            var workList =
                    katakana.findAll(
                            text,
                            0);

            var it = workList.iterator();
            while (it.hasNext()) {
                var match = (MatchResult) it.next();
                int hitStart = match.getRange().getFirst();
                // range().last is inclusive, so adding 1 gives a half-open end that compares
                // directly with the word ranges.
                int hitEnd = match.getRange().getLast() + 1;

                // Ranges ending at or before the match start are flushed in order. For example,
                // with ranges [0,3) and [5,8) and a match [3,5), [0,3) is flushed. [5,8) does not
                // start before 5, so [3,5) is added.
                while (rangeIdx < sortedRanges.size()
                        && ((Number) ((Pair) sortedRanges.get(rangeIdx)).getSecond())
                                .intValue()
                                <= hitStart) {
                    overlapping.add(sortedRanges.get(rangeIdx));
                    rangeIdx++;
                }

                // A match whose end passes the start of the next pending range overlaps it and is
                // dropped. With match [6,9) against [5,8), the match is skipped and the word range
                // alone covers that text.
                if (rangeIdx < sortedRanges.size()
                        && ((Number) ((Pair) sortedRanges.get(rangeIdx)).getFirst())
                                .intValue()
                                < hitEnd) {
                    continue;
                }

                overlapping.add(new Pair(hitStart, hitEnd));
            }

            // Ranges after the last match are appended, so overlapping ends up holding every
            // non-skip word range plus the matches that were kept.
            while (rangeIdx < sortedRanges.size()) {
                overlapping.add(sortedRanges.get(rangeIdx));
                rangeIdx++;
            }

            List found = EmptyList.INSTANCE;
            // Empty text leaves found empty, so words come back unchanged, and the taken array
            // below never has zero length.
            if (!snapshot.isEmpty() && text.length() != 0) {
                var termMatches = new ArrayList<>();
                Iterator termIterator = snapshot.iterator();
                int termIndex = 0;
                while (termIterator.hasNext()) {
                    // termIndex is the name's position in the snapshot and is stored in each
                    // TermMatch.
                    int nextIndex = termIndex + 1;
                    var term = (UserName) termIterator.next();
                    String name = term.name;
                    String scope = term.scope;
                    // Only non-empty names that fit inside the text and have scope "all" or
                    // "video" are searched; any other scope is ignored.
                    if (name.length() != 0 && name.length() <= text.length()
                            && (scope.equals("all") || scope.equals("video"))) {
                        int from = 0;
                        while (true) {
                            int at = StringsKt.indexOf(text, term.name, from, false);
                            if (at < 0) {
                                break;
                            }
                            int end = name.length() + at;
                            int priority = !scope.equals("video") ? 1 : 0;
                            termMatches.add(new TermMatch(at, end, term, priority, termIndex));
                            // Searching again from at + 1 allows occurrences to overlap, so one
                            // name can yield several TermMatch entries over shared characters.
                            from = at + 1;
                        }
                    }
                    termIndex = nextIndex;
                }

                if (!termMatches.isEmpty()) {
                    // Candidates are ordered by the four FunctionTable keys in turn. Characters go
                    // to whichever candidate comes first, so this order decides which of two
                    // clashing names survives.
                    CollectionsKt.sortWith(
                            termMatches,
                            ComparisonsKt.compareBy(
                                    new FunctionTable(10),
                                    new FunctionTable(11),
                                    new FunctionTable(12),
                                    new FunctionTable(13)));
                    // Each character of the text belongs to one name at most.
                    boolean[] taken = new boolean[text.length()];
                    var spans = new ArrayList<>();
                    Iterator matchIterator = termMatches.iterator();
                    candidates:
                    while (matchIterator.hasNext()) {
                        var candidate = (TermMatch) matchIterator.next();
                        UserName term = candidate.term;
                        int end = candidate.end;
                        int start = candidate.start;
                        // Ranges.until gives the indices start through end - 1. A single taken
                        // index rejects the whole candidate.
                        Iterable covered = RangesKt.until(start, end);
                        if (!(covered instanceof Collection) || !((Collection) covered).isEmpty()) {
                            Iterator coveredIterator = covered.iterator();
                            while (true) {
                                var indices = (IntProgressionIterator) coveredIterator;
                                if (!indices.hasNext()) {
                                    break;
                                }
                                if (taken[indices.nextInt()]) {
                                    continue candidates;
                                }
                            }
                        }

                        // Skip the name when a longer range partly covers it.
                        int length = end - start;
                        if (!overlapping.isEmpty()) {
                            for (var o : overlapping) {
                                var range = (Pair) o;
                                int rangeStart = ((Number) range.getFirst()).intValue();
                                int rangeEnd = ((Number) range.getSecond()).intValue();
                                // For a name at [2,5) of length 3, the range [1,6) overlaps,
                                // reaches past both sides and is longer, so the name is skipped.
                                // The range [0,4) also rejects it. The ranges [2,5) and [0,3) do
                                // not, since neither is longer than 3.
                                if (rangeStart < end && rangeEnd > start
                                        && (rangeStart < start || rangeEnd > end)
                                        && rangeEnd - rangeStart > length) {
                                    continue candidates;
                                }
                            }
                        }

                        // Characters are claimed only after both checks pass, so rejected
                        // candidates never block later ones.
                        for (; start < end; start++) {
                            taken[start] = true;
                        }

                        String reading = term.reading;
                        // An empty reading is stored as null; the word built later turns null back
                        // into "".
                        if (reading != null && reading.length() == 0) {
                            reading = null;
                        }
                        spans.add(new NameSpan(candidate.start, candidate.end, term.name, reading, term.id));
                    }
                    // SortComparator2(19) orders the accepted spans before they are merged into
                    // the word list.
                    found = CollectionsKt.sortedWith(spans, new SortComparator2(19));
                }
            }

            if (!found.isEmpty()) {
                var result = new ArrayList<>(
                        found.size()
                                + words.size());

                for (var element : words) {
                    var word = (OcrWord) element;
                    var hit = word.hit;
                    if (found.isEmpty()) {
                        result.add(element);
                        continue;
                    }

                    var elementStart = word.start;
                    // Every input word, skip-flagged or not, is dropped when its range overlaps
                    // any found span. Skip words measure their end with length instead of
                    // adjustedLength().
                    var wordEnd = word.start
                            + (hit.skip ? word.length : word.adjustedLength());

                    boolean skipConflict = false;
                    for (var f : found) {
                        var nsRange = (NameSpan) f;
                        if (nsRange.start < wordEnd
                                && nsRange.end > elementStart) {
                            skipConflict = true;
                            break;
                        }
                    }
                    if (skipConflict) {
                        continue;
                    }

                    result.add(element);
                }

                for (var f : found) {
                    var nsr = (NameSpan) f;
                    var patchedStart = nsr.start;
                    var patchedEnd = nsr.end;
                    var len = patchedEnd - patchedStart;
                    // Each span becomes a NAME WordHit holding the name, its reading or "", the
                    // span length and the constant 0x3E0, placed by the OcrWord at the span start.
                    var word = new WordHit(
                            nsr.name,
                            (nsr.reading != null) ? nsr.reading : "",
                            "",
                            len,
                            TokenKind.NAME,
                            null,
                            null,
                            0,
                            null,
                            0x3E0);
                    result.add(
                            new OcrWord(0, patchedStart, len, word, null));
                }
                // SortComparator2(17) sorts the kept words and the new name words together; a
                // single element needs no sort.
                if (result.size() > 1) {
                    CollectionsKt.sortWith(result, new SortComparator2(17));
                }
                return result;
            }
        }

        // Reached when the snapshot is missing or empty, or when no span survives. The caller gets
        // its own list back, not a copy.
        return words;
    }

    /**
     * Leaves context null, so buildComponents throws until the public field is assigned.
     */
    public ComponentDiscovery() {}
}
