/*
 * Runs when a dictionary search over OCR word windows finishes, first clearing the session's
 * searching flag; a destroyed session gets nothing more. Otherwise it logs the window count, the
 * engine, the elapsed time and whether a response came back and the generation still matches. With
 * a result, each window word's parsed entry goes into the shared word cache if it is among the
 * hits, or into the session's local map otherwise. Finally it re-runs lookupAtCursor if a lookup
 * was queued or the generation is unchanged.
 */
package app.ui;

import android.os.SystemClock;
import android.util.Log;

import app.bridge.OcrCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class OcrResultHandler implements Function1 {

   public final LensOverlay session;
   public final List windows;
   public final Destination engine;
   /**
    * elapsedRealtime when the search started, used only for the logged duration.
    */
   public final long startedAt;
   /**
    * The session's generation when the search started. A different value later means the session
    * has moved on, and the result then no longer triggers a retry count or a new lookup unless a
    * lookup was queued.
    */
   public final int generation;

   public OcrResultHandler(
      LensOverlay session,
      List windows,
      Destination engine,
      long startedAt,
      int generation
   ) {
      this.session = session;
      this.windows = windows;
      this.engine = engine;
      this.startedAt = startedAt;
      this.generation = generation;
   }

   @Override
   public final Object invoke(Object value) {
      SearchResult result = (SearchResult) value;
      LensOverlay session = this.session;
      // Cleared before the destroyed check, so even a destroyed session is not left marked as
      // searching.
      session.loading = false;
      if (!session.destroyed) {
         StringBuilder message = new StringBuilder("лупа: окон ");
         message.append(this.windows.size());
         message.append(", ");
         String part;
         if (this.engine == Destination.PHONE) {
            part = "офлайн-словарь";
         } else {
            part = "сервер";
         }

         message.append(part);
         message.append(", ");
         message.append(SystemClock.elapsedRealtime() - this.startedAt);
         message.append(" мс");
         if (result == null) {
            part = ", без ответа";
         } else {
            part = "";
         }

         message.append(part);
         if (this.generation != session.generation) {
            part = ", палец уже ушёл";
         } else {
            part = "";
         }

         message.append(part);
         Log.i("NmnOcr", message.toString());
         if (result == null) {
            if (this.generation == session.generation) {
               // A missing response sets retryCount to 3 only while the generation still matches;
               // a stale search leaves the count alone.
               session.retryCount = 3;
            }
         } else {
            OcrCache sharedCache = LensEngine.cache;
            HashMap localCache = session.cache;
            Map hits = result.exact;
            Intrinsics.checkNotNullParameter(sharedCache, "cache");
            Intrinsics.checkNotNullParameter(localCache, "local");
            Iterator iterator = this.windows.iterator();

            while (iterator.hasNext()) {
               String word = (String) iterator.next();
               // A word found in both hits and fallback is taken from hits only, and goes to the
               // shared cache instead of the local map.
               if (hits.containsKey(word)) {
                  DictionaryLookup lookup = DictionaryLookup.INSTANCE;
                  sharedCache.put(word, DictionaryLookup.parseEntry((JSONObject) hits.get(word), word));
                  continue;
               }

               JSONObject entry = (JSONObject) result.group.get(word);
               WordHit hit;
               if (entry != null) {
                  DictionaryLookup lookup = DictionaryLookup.INSTANCE;
                  hit = DictionaryLookup.parseEntry(entry, word);
               } else {
                  hit = null;
               }

               // Misses are stored with a null value, so every window word ends up with a local
               // key even when no entry exists anywhere.
               localCache.put(word, hit);
            }

            // noLocalDict only goes from false to true here, so showTouchResult runs at most once per
            // session and only if the session is active at that moment.
            if (result.ok && !session.noLocalDict) {
               session.noLocalDict = true;
               if (session.active) {
                  session.showTouchResult();
               }
            }
         }

         if (session.queued || this.generation == session.generation) {
            // queued is cleared before lookupAtCursor runs, so a lookup queued during a stale
            // search runs once and is not repeated by later results.
            session.queued = false;
            session.lookupAtCursor();
         }
      }

      return Unit.INSTANCE;
   }
}
