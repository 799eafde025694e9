/*
 * Decides where word lookups for OCR text go and how they are highlighted, from app settings read
 * through a fresh AppController on each call. currentMode picks the phone, the server or none from
 * the lookup scope, the API token and the rate-limit deadline, and lookup runs only when the
 * caller's destination still matches it. Lookups and highlights share one static OcrCache keyed by
 * sessionToken. They also share one RateWindow that records successful server requests and blocks
 * after a 429.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.activity.n_2;
import kotlin.NoWhenBranchMatchedException;

import app.bridge.AppController;
import app.bridge.OcrCache;
import app.throttle.RateWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LensEngine {
   /**
    * Static, so every lookup and highlight in the process shares one cache; each entry point sets
    * the session key before using it.
    */
   public static final OcrCache cache = new OcrCache(23);
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(7));
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final AtomicInteger counter = new AtomicInteger();
   public static final RateWindow rateWindow = new RateWindow(2);
   public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(8));

   /**
    * COLORS needs the lens_colors setting plus either a non-blank API token or PAGE scope. Without
    * that, a network scope outside PAGE gives OFF and everything else gives SEGMENTS. For example,
    * lens_colors on with a blank token and a network scope still returns OFF.
    */
   public static final HighlightMode highlightMode(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AppController controller = new AppController(context, 26);
      DictionaryLookup lookup = DictionaryLookup.INSTANCE;
      SharedPreferences prefs = (SharedPreferences) controller.primary;
      boolean black = prefs.getBoolean("lens_colors", false);
      ExecutorService exec = ApiClient.executor;
      boolean blank = StringsKt.isBlank(ApiClient.getToken(context));
      SourceMode loc = ReplyUtils.resolveScope(controller.getLookupMode(), controller.getDictsHave());
      boolean pin = loc == SourceMode.PAGE;
      boolean net = ReplyUtils.isNetworkScope(controller.getLookupMode());

      if (black) {
         if (!blank || pin) {
            return HighlightMode.COLORS;
         }
      }

      if (!pin && net) {
         return HighlightMode.OFF;
      } else {
         return HighlightMode.SEGMENTS;
      }
   }

   /**
    * Returns null unless currentMode still equals the requested destination, so a settings change
    * between choosing and running drops the lookup. Ordinal 0 waits on OfflineDictionary, ordinal
    * 1 calls the server, ordinal 2 returns null, and any other ordinal throws.
    */
   public static final SearchResult lookup(Context context, List words, Destination destination, StateCheck check) throws InterruptedException, JSONException {
      if (currentMode(context) != destination) {
         return null;
      } else {
         String token = sessionToken(context);
         cache.setSession(token);
         int ordinal = destination.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  throw new NoWhenBranchMatchedException();
               }

               return null;
            }

            ExecutorService apiExecutor = ApiClient.executor;
            OtaResult response = ApiClient.lookupWindows(context, words);
            boolean succeeded = response instanceof Ok;
            if (succeeded) {
               // Only successful calls are counted, charged as one request per word at the current
               // elapsed time.
               rateWindow.record(words.size(), SystemClock.elapsedRealtime());
            }

            if (response instanceof OtaFailure) {
               OtaFailure failure = (OtaFailure) response;
               // A 429 makes the window block until the deadline ApiClient stored.
               if (failure.status == 429) {
                  rateWindow.blockUntil(ApiClient.lastRateLimitUntil);
               }
            }

            Ok success;
            if (succeeded) {
               success = (Ok) response;
            } else {
               success = null;
            }

            if (success == null) {
               return null;
            }

            DictionaryLookup dictionary = DictionaryLookup.INSTANCE;
            Map hits = DictionaryLookup.parseHits(success.json);

            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(words, 10));
            // The LinkedHashMap, sized to at least 16, keeps the caller's word order, and a word
            // without a hit still gets a key mapped to null.
            Map byWord = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            Iterator iterator = words.iterator();

            while (iterator.hasNext()) {
               Object word = iterator.next();
               byWord.put(word, (JSONObject) hits.get((String) word));
            }

            return new SearchResult(byWord, MapsKt.emptyMap(), false);
         } else {
            Handler handler = OfflineDictionary.mainHandler;
            ReplyUtils reply = OfflineDictionary.waitForPage(context, words, check);
            if (reply instanceof OkResult) {
               n_2 answer = ((OkResult) reply).answer;
               // The last flag is true only when the answer is complete and has no hits, such as
               // every word checked and none found; an empty partial answer gives false.
               return new SearchResult((Map) answer.a, (Map) answer.c, answer.b && ((Map) answer.a).isEmpty());
            }

            // IdentityHolder.INSTANCE means no answer and falls through to null; any other reply
            // type throws.
            if (!Intrinsics.areEqual(reply, IdentityHolder.INSTANCE)) {
               throw new NoWhenBranchMatchedException();
            }
         }
      }

      return null;
   }

   /**
    * PAGE scope always gives PHONE, even with a network mode. Otherwise SERVER needs a network
    * scope, a non-blank token and a passed rate-limit deadline; with the deadline 5000 ms ahead,
    * the result stays NONE for those 5 seconds.
    */
   public static final Destination currentMode(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AppController controller = new AppController(context, 26);
      SourceMode scope = ReplyUtils.resolveScope(controller.getLookupMode(), controller.getDictsHave());
      boolean network = ReplyUtils.isNetworkScope(controller.getLookupMode());
      ExecutorService apiExecutor = ApiClient.executor;
      boolean blank = StringsKt.isBlank(ApiClient.getToken(context));
      long until = ApiClient.lastRateLimitUntil;
      long now = SystemClock.elapsedRealtime();
      if (scope == SourceMode.PAGE) {
         return Destination.PHONE;
      }
      if (network && !blank && now >= until) {
         return Destination.SERVER;
      }
      return Destination.NONE;
   }

   /**
    * Combines token, dictionary source, lookup mode and available dictionaries into one key, so
    * changing any of them gives the cache a different session.
    */
   public static final String sessionToken(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AppController controller = new AppController(context, 26);

      return ReplyUtils.sessionKey(
         controller.getToken(),
         controller.getDictSrc(),
         controller.getLookupMode(),
         controller.getDictsHave()
      );
   }

   /**
    * Sets the cache session and extends the rate window's block to ApiClient's last deadline
    * before starting the highlight run.
    */
   public static final HighlightResult highlight(Context context, ArrayList boxes, HighlightMode mode, HideOverlayTask task) throws InterruptedException, JSONException {
      Intrinsics.checkNotNullParameter(context, "context");
      AppController controller = new AppController(context, 26);

      OcrCache ocrCache = cache;

      String token = ReplyUtils.sessionKey(
         controller.getToken(),
         controller.getDictSrc(),
         controller.getLookupMode(),
         controller.getDictsHave()
      );
      ocrCache.setSession(token);

      RateWindow window = rateWindow;
      ExecutorService apiExecutor = ApiClient.executor;
      window.blockUntil(ApiClient.lastRateLimitUntil);

      SourceMode currentMode = ReplyUtils.resolveScope(controller.getLookupMode(), controller.getDictsHave());
      DictionaryLookup dictLookup = DictionaryLookup.INSTANCE;
      HighlightMode final_mode = highlightMode(context);

      HighlightMode Has = mode;
      // Caps the requested mode at what highlightMode allows by comparing ordinals. A request with
      // ordinal 2 against an allowed ordinal 1 runs with the allowed mode, and lower requests pass
      // unchanged.
      if (mode.ordinal() > final_mode.ordinal()) {
         Has = final_mode;
      }

      return dictLookup.buildResultFor(Has, boxes, new OcrCache(context, currentMode, task, 24), ocrCache, new Factory(11), window, task);
   }
}
