/*
 * Queues Japanese subtitle lines for grammar checking on one shared background thread and serves
 * per-line results from a cache. A line is recorded in checked before its task is queued, so each
 * line is sent only once. Both cache and checked are tied to the hash of the current token and are
 * emptied when that hash changes. Nothing is queued when the subs_grammar setting is off or the
 * lookup mode is local.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import androidx.emoji2.text.n_2;
import app.bridge.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GrammarChecker {
   /**
    * Static, so all instances share one worker and queued tasks run one at a time in submission
    * order.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
   public final Context context;
   public final Function1 callback;
   /**
    * Maps a checked text to its list of results; getCachedGrammar reads it.
    */
   public final HashMap cache = new HashMap();
   /**
    * Texts already submitted, including ones whose task has not finished yet.
    */
   public final HashSet checked = new HashSet();
   /**
    * Null until the first invalidation check, so the first call always records the hash and clears
    * the still-empty state.
    */
   public Integer lastSettingsHash;
   public final Handler mainHandler;

   public GrammarChecker(Context context, Function1 callback) {
      this.context = context;
      this.callback = callback;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   /** Drops cached results once the token changes. */
   public final void invalidateCacheIfStale() {
      ExecutorService apiExecutor = ApiClient.executor;

      int hash = ApiClient.getToken(this.context).hashCode();
      Integer lastHash = this.lastSettingsHash;
      if (lastHash == null || hash != lastHash.intValue()) {
         this.lastSettingsHash = hash;
         this.cache.clear();
         this.checked.clear();
      }
   }

   /**
    * Returns null both when grammar is switched off (the setting defaults to on) and when the text
    * has no cached result yet.
    */
   public final List getCachedGrammar(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      if (!((SharedPreferences) new AppController(this.context, 26).primary).getBoolean("subs_grammar", true)) {
         return null;
      } else {
         this.invalidateCacheIfStale();
         return (List) this.cache.get(text);
      }
   }

   public final void checkGrammar(List texts) {
      Intrinsics.checkNotNullParameter(texts, "texts");
      AppController controller = new AppController(this.context, 26);
      String lookupMode = controller.getLookupMode();
      if (((SharedPreferences) controller.primary).getBoolean("subs_grammar", true)) {
         // The mode becomes lookupMode itself only when it equals hybrid, server or local exactly.
         int modeHash = lookupMode.hashCode();
         // Unknown modes count as an empty mode, which is not local.
         String mode = modeHash != -1202757124 ?
            (modeHash != -905826493 ?
               (modeHash == 103145323 && lookupMode.equals("local") ?
                  lookupMode :
                  "") :
               (lookupMode.equals("server") ? lookupMode : "")) :
            (lookupMode.equals("hybrid") ? lookupMode : "");
         if (!mode.equals("local")) {
            this.invalidateCacheIfStale();
            ArrayList pending = new ArrayList();
            Iterator iterator = texts.iterator();
            while (iterator.hasNext()) {
               Object element = iterator.next();
               String text = (String) element;
               // Skips texts sent before and texts with no Japanese, so a repeated call with the
               // same lines queues nothing.
               if (!this.checked.contains(text) && SubtitleUtilsKt.containsJapanese(text)) {
                  pending.add(element);
               }
            }

            List toCheck = CollectionsKt.toList(pending);
            if (toCheck.isEmpty()) {
               return;
            }

            // Records the lines as checked before the task runs, so a call that arrives while the
            // task is in flight does not queue them again.
            CollectionsKt.addAll(this.checked, toCheck);
            // The hash is captured at submission time and handed to the task along with the lines.
            Integer hashSnapshot = this.lastSettingsHash;
            executor.execute(new n_2(toCheck, this, hashSnapshot, 1));
         }
      }
   }

}
