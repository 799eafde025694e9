/*
 * Fetches one entry's file list from the server at ReplyUtils.baseUrl and returns it as (name,
 * url) pairs. invoke sends one GET, filtered by episode when one is set, and sends a second,
 * unfiltered GET when the filtered reply is an empty array. Network and JSON errors propagate
 * unchanged through sneakyThrow.
 */
package app.ui;

import android.content.Context;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EntryFilesLoader implements Function0 {
    public final SubtitleNotifier notifier;
    public final long entryId;
    public final Integer episode;

    public EntryFilesLoader(SubtitleNotifier notifier, long entryId, Integer episode) {
        this.notifier = notifier;
        this.entryId = entryId;
        this.episode = episode;
    }

    @Override
    public final Object invoke() {
        try {
            Context ctx = this.notifier.context;
            String base = ReplyUtils.baseUrl(ctx);
            Integer num = this.episode;
            // For example entry 42 with episode 3 requests /entries/42/files?episode=3, and a null
            // episode requests /entries/42/files.
            String episodeQuery = num != null ? "?episode=" + num : "";
            long j = this.entryId;
            String body = ReplyUtils.httpGet(ctx, base + "/entries/" + j + "/files" + episodeQuery);
            JSONArray json = new JSONArray(body);
            // Fall back to the unfiltered list when the episode has no files of its own.
            if (json.length() == 0 && num != null) {
                String fallbackUrl = ReplyUtils.baseUrl(ctx) + "/entries/" + j + "/files";
                String body2 = ReplyUtils.httpGet(ctx, fallbackUrl);
                json = new JSONArray(body2);
            }
            // The loop reads each object by the indexes produced here; getJSONObject throws if an
            // element is not an object.
            IntProgression until = RangesKt.until(0, json.length());
            ArrayList files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(until, 10));
            Iterator it = until.iterator();
            while (it.hasNext()) {
                int index = ((IntProgressionIterator) it).nextInt();
                JSONObject item = json.getJSONObject(index);
                // optString gives an empty string for a missing key, so items without a name or
                // url still appear in the list.
                files.add(new Pair(item.optString("name"), item.optString("url")));
            }
            return files;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
