/*
 * Routes browser and subtitle-list events to BrowserActivity, with kind choosing the action for
 * the value passed in. Most kinds act on the activity and return Unit; kind 6 instead returns the
 * translation lookup result. The cue-based kinds share activity state: activeLoad is cleared,
 * currentCue and looping drive cue repetition, and the current tab's BrowserView, when present,
 * receives seek and play messages.
 */
package app.ui;

import android.os.SystemClock;
import android.widget.Toast;

import fun.garvevia.app.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class BrowserCallback implements Function1 {
   /**
    * Kinds 0 and 1 take a URL, 2 and 3 a set, 6 a text, 7 a list, and 4, 5, 8 and the default a
    * cue; the value is cast to that type, so a mismatch throws ClassCastException.
    */
   public final int kind;
   public final BrowserActivity activity;

   public BrowserCallback(int kind, BrowserActivity activity) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      boolean restart = true;
      Unit unit = Unit.INSTANCE;
      BrowserActivity activity = this.activity;
      switch(kind) {
         case 0: {
            String url = (String)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(url, "url");
            HashMap assetCache = BrowserView.assetCache;
            // Kind 0 opens the URL in a sidebar tab, while kind 1 loads it through openUrl.
            ReplyUtils.openSidebarTab(activity, url);
            return unit;
         }
         case 1: {
            String url = (String)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(url, "url");
            activity.openUrl(url);
            return unit;
         }
         case 2: {
            Set ready = (Set)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(ready, "готовы");
            activity.updateSubtitles(ready);
            return unit;
         }
         case 3: {
            Set ready = (Set)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(ready, "готовы");
            // Kinds 2 and 3 perform the same subtitle update.
            activity.updateSubtitles(ready);
            return unit;
         }
         case 4: {
            MkvCue cue = (MkvCue)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cue, "cue");
            long startMs = cue.startMs;
            activity.activeLoad = null;
            if (activity.looping) {
               MkvCue current = activity.currentCue;
               // the cue that is already repeating is not restarted
               if (current != null && current.startMs == startMs) {
                  restart = false;
               }
            }

            // restart is passed as false only when looping is on and the current cue has the same
            // start, e.g. a repeat of the 12000 ms cue asked for again on that cue.
            activity.setVideoRepeat(cue, restart);
            // currentCue is read after setVideoRepeat, so the seek, the play message and the toast
            // text follow the state that call left.
            if (activity.currentCue != null) {
               PageRecord tab = activity.getCurrentTab();
               if (tab != null) {
                  BrowserView view = tab.view;
                  if (view != null) {
                     view.sendSeek(startMs);
                     view.sendVideoEvent(0L, 0L, "играть");
                  }
               }
            }

            Toast.makeText(activity, activity.currentCue != null ? "Повторяю реплику по кругу" : "Повтор по кругу выключен", 0).show();
            return unit;
         }
         case 5: {
            MkvCue cue = (MkvCue)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cue, "cue");
            // When looping, the cue becomes the repeated one and loopEndTime is set one second
            // past the current uptime, e.g. 50000 gives 51000; otherwise repetition is cleared.
            if (activity.looping) {
               activity.currentCue = cue;
               SubtitleLinesView lines = activity.player;
               if (lines == null) {
                  // An uninitialized player field throws here, so setLooping is never reached with
                  // a null view.
                  Intrinsics.throwUninitializedPropertyAccessException("лента");
                  lines = null;
               }

               lines.setLooping(true);
               activity.loopEndTime = SystemClock.uptimeMillis() + 1000L;
            } else {
               activity.currentCue = null;
               SubtitleLinesView lines = activity.player;
               if (lines == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("лента");
                  lines = null;
               }

               lines.setLooping(false);
            }

            // Both branches then drop any pending load and seek the tab to the cue start.
            activity.activeLoad = null;
            PageRecord tab = activity.getCurrentTab();
            if (tab != null) {
               BrowserView view = tab.view;
               if (view != null) {
                  view.sendSeek(cue.startMs);
               }
            }

            return unit;
         }
         case 6: {
            String text = (String)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(text, "текст");
            // The only kind whose result is something other than Unit.
            return activity.lookupTranslation(text);
         }
         case 7: {
            List texts = (List)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            // Kind 7 passes the whole list on for a grammar check.
            Intrinsics.checkNotNullParameter(texts, "тексты");
            ((GrammarChecker)activity.darkTheme.getValue()).checkGrammar(texts);
            return unit;
         }
         case 8: {
            MkvCue cue = (MkvCue)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cue, "cue");
            SubtitleLinesView lines = activity.player;
            if (lines == null) {
               Intrinsics.throwUninitializedPropertyAccessException("лента");
               lines = null;
            }

            // Kind 8 handles the cue as a tap on its segment, passing 0 and the cue's view found
            // in the list.
            activity.onSegmentClick(cue, 0, lines.findCueView(cue));
            return unit;
         }
         default: {
            MkvCue cue = (MkvCue)value;
            int flag = BrowserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cue, "cue");
            // The default case only drops any pending load and seeks; looping and currentCue stay
            // as they were.
            activity.activeLoad = null;
            PageRecord tab = activity.getCurrentTab();
            if (tab != null) {
               BrowserView view = tab.view;
               if (view != null) {
                  view.sendSeek(cue.startMs);
               }
            }

            return unit;
         }
      }
   }
}
