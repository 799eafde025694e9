/*
 * Implements both halves of one dictionary batch request as a Function1, with the half chosen by
 * which constructor ran. kind 0 receives a Boolean; if it is true and state is not ready, it
 * registers a kind 1 task under a new id in OfflineDictionary.pendingApiCallbacks and asks the
 * page script to process the windows under that id. kind 1 receives the reply as a DictMessage and
 * turns it into state.callback. Every path ends with state.latch.countDown().
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

/**
 * kind 0: отправляет пачку окон в страницу словаря и регистрирует обработчик ответа;
 * kind 1: разбирает ответ страницы на эту пачку.
 */
public final class WindowBatchTask implements Function1 {
  public final int kind;
  public final StateHolder state;
  public final Context context;
  public final List windows;

  /**
   * The argument order selects the kind: (state, context, windows) builds kind 1, and (state,
   * windows, context) builds kind 0.
   */
  public WindowBatchTask(StateHolder state, Context context, List windows) {
    kind = 1;
    this.state = state;
    this.context = context;
    this.windows = windows;
  }

  public WindowBatchTask(StateHolder state, List windows, Context context) {
    kind = 0;
    this.state = state;
    this.windows = windows;
    this.context = context;
  }

  @Override
  public final Object invoke(Object it) {
    switch (kind) {
      case 0: {
        StateHolder st = state;
        List windows = this.windows;
        Context c = context;
        if ((Boolean) it && !st.ready) {
          // The static counter is incremented before use, so the first id is 1; the same id keys
          // the pending callback and is passed to the script.
          int cbId = OfflineDictionary.counter + 1;
          OfflineDictionary.counter = cbId;
          st.index = cbId;
          OfflineDictionary.pendingApiCallbacks.put(cbId, new WindowBatchTask(st, c, windows));
          Handler mainHandler = OfflineDictionary.mainHandler;
          OfflineDictionary.resetTimeout();
          // Recorded just before sending, so the log line can report the total time next to the
          // page's own time.
          st.timestamp = SystemClock.elapsedRealtime();
          OfflineDictionary.evaluateScript("window.__nmnLens&&__nmnLens.batch(" + cbId + "," + new JSONArray(windows) + ")");
        } else {
          // No request is sent, and the latch is released with state.callback left as it was.
          st.latch.countDown();
        }
        return Unit.INSTANCE;
      }
      default: {
        StateHolder st = state;
        Context c = context;
        List windows = this.windows;
        BatchResult msg = (BatchResult) it;
        // The answer stays IdentityHolder.INSTANCE unless the reply is a Batch or a failure coded
        // no-local-dict.
        ReplyUtils answer = IdentityHolder.INSTANCE;
        Map specialRaw = MapsKt.emptyMap();
        Handler bg = OfflineDictionary.mainHandler;
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg instanceof Batch) {
          OfflineDictionary.engineReady = true;
          Batch batch = (Batch) msg;
          OfflineDictionary.updatePrefs(c, batch.mode, batch.have);
          Log.i("NmnLensDict", "пачка из " + windows.size() + " окон: на странице " + batch.ms
              + " мс, всего " + (SystemClock.elapsedRealtime() - st.timestamp) + " мс, решено "
              + batch.hits.size() + ", серверу " + batch.rest.size());
          LinkedHashMap hits = batch.hits;
          String mode = batch.mode;
          boolean special = AudioPlayer.isSpecialMode(mode);
          // For example, fallback with keys a, b and c and rest containing only b leaves just b;
          // outside special modes, specialRaw stays s5.s.f.
          if (AudioPlayer.isSpecialMode(mode)) {
            LinkedHashMap fallback = batch.fallback;
            LinkedHashMap map = new LinkedHashMap<>();
            specialRaw = map;
            // оставляем только записи для слов, ушедших на сервер
            for (Map.Entry entry : (Set<Map.Entry>) fallback.entrySet()) {
              String rawName = (String) entry.getKey();
              if (batch.rest.contains(rawName)) {
                map.put(entry.getKey(), entry.getValue());
              }
            }
          }
          androidx.activity.n_2 result = new androidx.activity.n_2(hits, specialRaw, special);
          answer = new OkResult(result);
        } else if (msg instanceof BatchFailure && ((BatchFailure) msg).errorCode.equals("no-local-dict")) {
          androidx.activity.n_2 noDict = new androidx.activity.n_2(2);
          answer = new OkResult(noDict);
        }
        // callback is assigned before countDown, so whatever the latch releases sees the answer;
        // refreshWindows runs afterwards.
        st.callback = answer;
        st.latch.countDown();
        OfflineDictionary.refreshWindows(c);
        return Unit.INSTANCE;
      }
    }
  }
}
