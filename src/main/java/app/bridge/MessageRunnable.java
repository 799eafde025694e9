/*
 * Runs one deferred task by switching on kind and casting target to the type that branch needs, so
 * each instance carries exactly one task and its receiver. The branches cover codec callback
 * counting, emoji font loading, lifecycle pause and stop dispatch, browser and offline-dictionary
 * timeouts, long-press detection, request cancellation, activity recreation, network-type changes
 * and player message delivery. Most branches read or change state owned by the target, taking the
 * target's own lock where it has one. This class keeps no state beyond its two final fields.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.bridge.j_2;
import app.recreate.RecreateCallbacks;
import app.tasks.DispatchTask;

import app.library.PendingLookup;

import com.google.common.base.Ascii;
import fun.garvevia.app.GarveviaApp;

import app.util.i9;
import app.util.z8;

import app.codec.ob;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

import app.ui.TouchState;
import app.ui.SleepTimer;
import app.ui.TouchSlopTracker;
import app.ui.BrowserView;
import app.ui.StateHolder;
import app.ui.MangaApi;
import app.ui.BubbleListener;
import app.ui.BubbleView;
import app.ui.OfflineDictionary;
import app.ui.WebOta;
import app.ui.CallbackDispatcher2;
import app.ui.SwipeDismissLayout;
import app.ui.DoneEvent;
import app.ui.BatchResult;
import app.ui.LensActionTask;
import app.ui.WebActionHandler;
import app.ui.BottomSheet;
import app.ui.FunctionTable;

import v0.x0_2;

// Runs one of several posted tasks; kind selects the task and target is its receiver.
public final class MessageRunnable implements Runnable {
   /**
    * Branch selector; any value outside 0 to 25 runs the default branch.
    */
   public final int kind;
   /**
    * Receiver for the chosen branch; it must be of the type that branch casts to, or run throws
    * ClassCastException.
    */
   public final Object target;

   public MessageRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind to 24 so the message is delivered; playerInternal is not stored.
    */
   public MessageRunnable(v0.e0_2 playerInternal, x0_2 message) {
      this.kind = 24;
      this.target = message;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            j_2 codecCallback = (j_2)this.target;
            // The counter l, the flag m and the error slot n are all guarded by codecCallback.a,
            // and the nested lock on the same monitor is reentrant. Example: an l of 1 drops to 0
            // and triggers a(); an l of 0 drops to -1 and records an IllegalStateException
            // instead. While m is set, nothing changes.
            synchronized (codecCallback.a) {
               if (!codecCallback.m) {
                  long pending = codecCallback.l - 1L;
                  codecCallback.l = pending;
                  if (pending <= 0L) {
                     if (pending < 0L) {
                        IllegalStateException error = new IllegalStateException();
                        synchronized (codecCallback.a) {
                           codecCallback.n = error;
                        }
                     } else {
                        codecCallback.a();
                     }
                  }
               }
            }

            return;
         }
         case 1:
            ((androidx.appcompat.app.AppCompatActivity)this.target).invalidateOptionsMenu();
            return;
         case 2: {
            androidx.activity.j_2 holder = (androidx.activity.j_2)this.target;
            // Runs the pending task at most once, then clears it; an empty slot does nothing.
            Runnable pendingTask = holder.g;
            if (pendingTask != null) {
               pendingTask.run();
               holder.g = null;
            }

            return;
         }
         case 3:
            androidx.activity.m_2.b((androidx.activity.m_2)this.target);
            return;
         case 4: {
            androidx.emoji2.text.t_2 loader = (androidx.emoji2.text.t_2)this.target;
            // A null callback means no one is waiting for the result, so the font is not fetched
            // at all.
            synchronized (loader.i) {
               if (loader.m == null) {
                  return;
               }
            }

            Throwable failure;
            try {
               y.h_2 font = loader.c();
               int resultCode = font.e;
               if (resultCode == 2) {
                  synchronized (loader.i) {
                  }
               }

               // Any nonzero result code, for example 1, aborts the load through the catch below.
               if (resultCode != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
               }

               androidx.emoji2.text.w_2 metadata;
               try {
                  Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  Context context = loader.f;
                  y.h_2[] fonts = new y.h_2[]{font};
                  i9.a("TypefaceCompat.createFromFontInfo");
                  Typeface typeface;
                  try {
                     typeface = u.e_2.a.b(context, fonts, 0);
                  } finally {
                     Trace.endSection();
                  }

                  MappedByteBuffer buffer = z8.e(loader.f, font.a);
                  // Both the mapped font file and the typeface are needed to build the metadata.
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }

                  try {
                     Trace.beginSection("EmojiCompat.MetadataRepo.create");
                     metadata = new androidx.emoji2.text.w_2(typeface, i4.p_2.a(buffer));
                  } finally {
                     Trace.endSection();
                  }
               } finally {
                  Trace.endSection();
               }

               // The callback is read again under the lock because it may have been cleared while
               // loading.
               synchronized (loader.i) {
                  i4.n_2 callback = loader.m;
                  if (callback != null) {
                     callback.b(metadata);
                  }
               }

               // b() runs on both the success path and the failure path, after the callback.
               loader.b();
               return;
            } catch (Throwable error) {
               failure = error;
            }

            synchronized (loader.i) {
               i4.n_2 callback = loader.m;
               if (callback != null) {
                  callback.a(failure);
               }
            }

            loader.b();
            return;
         }
         case 5: {
            androidx.lifecycle.b0_2 owner = (androidx.lifecycle.b0_2)this.target;
            androidx.lifecycle.t_2 registry = owner.k;
            // Pause is dispatched only when g is zero. Stop is dispatched only after h records a
            // pause and f is also zero, so ON_STOP never comes before ON_PAUSE here.
            if (owner.g == 0) {
               owner.h = true;
               registry.d(androidx.lifecycle.l_2.ON_PAUSE);
            }

            if (owner.f == 0 && owner.h) {
               registry.d(androidx.lifecycle.l_2.ON_STOP);
               owner.i = true;
            }

            return;
         }
         case 6: {
            BrowserView browser = (BrowserView)this.target;
            // The page script is injected again only while the page is not active and the browser
            // is not dead; a null script skips the evaluation.
            if (!browser.active && !browser.dead) {
               Log.w("NmnBrowser", "page.js не отозвался за 1500 мс — внедряю второй раз");
               String script = browser.buildPageScript();
               if (script != null) {
                  browser.webView.evaluateJavascript(script, null);
               }
            }

            return;
         }
         case 7: {
            BubbleView bubble = (BubbleView)this.target;
            TouchSlopTracker tracker = bubble.gestureTracker;
            long now = SystemClock.uptimeMillis();
            // The hold fires only if the state is still PRESS and the full timeout has passed.
            // Example: downTime 1000, holdTimeout 500 and now 1600 give 600, which is at least
            // 500, so the state becomes HELD. Any state other than PRESS makes this a no-op.
            if (tracker.state == TouchState.PRESS && now - tracker.downTime >= tracker.holdTimeout) {
               tracker.state = TouchState.HELD;
               bubble.performHapticFeedback(0);
               BubbleListener listener = bubble.listener;
               if (listener != null) {
                  listener.onHeld();
               }
            }

            return;
         }
         case 8: {
            PendingLookup holder = (PendingLookup)this.target;
            // last is filled before the dispatch, so the value is delivered only once even if this
            // runs again.
            if (holder.last == null) {
               int value = holder.fallback;
               holder.last = value;
               ((CallbackDispatcher2)holder.listener).invoke(value);
            }

            return;
         }
         case 9:
            ((LensActionTask)this.target).invoke();
            return;
         case 10: {
            StateHolder request = (StateHolder)this.target;
            Handler mainHandler = OfflineDictionary.mainHandler;
            // The request is marked cancelled even when it has no id. Only a non-negative id also
            // removes its pending callback, asks the page script to cancel it, and refreshes
            // windows when an app context exists.
            request.ready = true;
            int requestId = request.index;
            if (requestId >= 0) {
               OfflineDictionary.pendingApiCallbacks.remove(Integer.valueOf(requestId));
               OfflineDictionary.evaluateScript("window.__nmnLens&&__nmnLens.cancel(" + requestId + ")");
               Context context = OfflineDictionary.appContext;
               if (context != null) {
                  OfflineDictionary.refreshWindows(context);
               }
            }

            return;
         }
         case 11: {
            BatchResult result = (BatchResult)this.target;
            // Drops the finished id from the answered set; an id that is not there changes
            // nothing.
            OfflineDictionary.answeredRequests.remove(Integer.valueOf(((DoneEvent)result).id));
            return;
         }
         case 12:
            ((Function0)this.target).invoke();
            return;
         case 13: {
            WebView webView = (WebView)this.target;
            // Acts only if this WebView is still the current one and the page never reported
            // ready, so a stale timeout after a replacement does nothing. Otherwise the view is
            // destroyed and every pending request fails.
            if (OfflineDictionary.webView == webView && !OfflineDictionary.pageReady) {
               Log.w("NmnLensDict", "страница офлайн-словаря не ответила за 10000 мс");
               Handler mainHandler = OfflineDictionary.mainHandler;
               OfflineDictionary.destroyWebView(webView);
               OfflineDictionary.failAllPending("страница не ответила");
            }

            return;
         }
         case 14: {
            JSONObject response = (JSONObject)this.target;

            // Handler errors are logged and swallowed so they never escape this runnable; with no
            // handler, the response is dropped.
            try {
               WebActionHandler handler = MangaApi.INSTANCE.getNotifier();
               if (handler != null) {
                  handler.invoke(response);
               }
            } catch (Throwable error) {
               Log.w("NmnManga", "ответ не доехал", error);
            }

            return;
         }
         case 15: {
            GarveviaApp app = (GarveviaApp)this.target;
            WebOta ota = WebOta.INSTANCE;

            try {
               // Only an OTA state with a non-empty series is updated; any failure is logged and
               // ignored.
               if (!WebOta.loadState(app).crashes.isEmpty()) {
                  WebOta.updateStateLocked(app, new FunctionTable(17));
               }
            } catch (Throwable error) {
               Log.w("NmnOta", "страж: сброс серии", error);
            }

            return;
         }
         case 16:
            ((BottomSheet)this.target).dismissNow();
            return;
         case 17: {
            // The dismiss callback is optional; a null callback is skipped.
            Function0 callback = ((SwipeDismissLayout)this.target).getOnClosed();
            if (callback != null) {
               callback.invoke();
            }

            return;
         }
         case 18:
            ((SleepTimer)this.target).chip.setVisibility(View.GONE);
            return;
         case 19: {
            Activity activity = (Activity)this.target;
            // A finishing activity is left alone. From SDK 28 on, the plain recreate is used
            // directly.
            if (!activity.isFinishing()) {
               Handler mainHandler = q.c.g;
               Method relaunchMethod = q.c.f;
               int sdk = Build.VERSION.SDK_INT;
               if (sdk >= 28) {
                  activity.recreate();
                  return;
               }

               // before API 28 the activity is relaunched through the activity thread when possible
               if (((sdk != 26 && sdk != 27) || relaunchMethod != null) && (q.c.e != null || q.c.d != null)) {
                  try {
                     // Reads the activity token and the activity thread through the reflected
                     // fields; if either is null, control drops to the plain recreate below.
                     Object token = q.c.c.get(activity);
                     Object activityThread;
                     if (token != null && (activityThread = q.c.b.get(activity)) != null) {
                        Application application = activity.getApplication();
                        // The lifecycle callbacks are registered before the relaunch. The
                        // follow-up task for the application and callbacks is posted in finally,
                        // so it is queued whether the relaunch succeeds or throws.
                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                        application.registerActivityLifecycleCallbacks(callbacks);
                        mainHandler.post(new DispatchTask(callbacks, 11, token));
                        try {
                           if (sdk == 26 || sdk == 27) {
                              relaunchMethod.invoke(activityThread, token, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                           } else {
                              activity.recreate();
                           }
                        } finally {
                           mainHandler.post(new DispatchTask(application, 12, callbacks));
                        }

                        return;
                     }
                  } catch (Throwable ignored) {
                     // falls back to a plain recreate below
                  }
               }

               activity.recreate();
            }

            return;
         }
         case 20: {
            r0.n_2 update = (r0.n_2)this.target;
            // Without a listener, the update ends without touching the meter.
            f1.f listener = (f1.f)update.a.get();
            if (listener != null) {
               int networkType = update.c.b();
               f1.g_2 meter = listener.a;
               synchronized (meter) {
                  int currentType = meter.n;
                  // The update goes ahead only when no type is recorded yet or e is set, and only
                  // if the type changed or the country is still unknown. Example: n is 0 and the
                  // new type is 2, so n becomes 2 and the later steps run.
                  if ((currentType == 0 || meter.e) && (currentType != networkType || meter.o == null)) {
                     meter.n = networkType;
                     // For types 0, 1 and 8, only the new type is stored and nothing else is
                     // reset.
                     if (networkType != 1 && networkType != 0 && networkType != 8) {
                        if (meter.o == null) {
                           Context context = meter.a;
                           String country;
                           TelephonyManager telephony;
                           String networkCountry;
                           // The country is resolved once. It is the network country ISO when
                           // telephony gives a non-empty one, otherwise the default locale's
                           // country, and both are passed through Ascii.toUpperCase.
                           if (context != null
                                 && (telephony = (TelephonyManager)context.getSystemService("phone")) != null
                                 && !TextUtils.isEmpty(networkCountry = telephony.getNetworkCountryIso())) {
                              country = Ascii.toUpperCase(networkCountry);
                           } else {
                              country = Ascii.toUpperCase(Locale.getDefault().getCountry());
                           }

                           meter.o = country;
                        }

                        meter.l = meter.a(networkType);
                        long now = SystemClock.elapsedRealtime();
                        // Reports the time since the last reset, or 0 when g is 0, together with i
                        // and the new l, then restarts the window. Example: h at 10000 and now at
                        // 12500 report 2500.
                        meter.b(meter.g > 0 ? (int)(now - meter.h) : 0, meter.i, meter.l);
                        meter.h = now;
                        meter.i = 0L;
                        meter.k = 0L;
                        meter.j = 0L;
                        f1.o_2 samples = meter.f;
                        // The sample store is emptied and its fields c, d and e are reset, so the
                        // new type starts with no history.
                        samples.a.clear();
                        samples.c = -1;
                        samples.d = 0;
                        samples.e = 0;
                     }
                  }
               }
            }

            return;
         }
         case 21:
            // this task has no work left to do
            return;
         case 22: {
            v0.b_2 holder = (v0.b_2)this.target;
            // B(3, false) is called only while holder.c.g is set.
            if (holder.c.g) {
               holder.a.a.B(3, false);
            }

            return;
         }
         case 23: {
            v0.z_2 player = (v0.z_2)this.target;
            ob audioState = player.C;
            Context context = player.e;
            // A fresh session id is stored in audioState.j and is also passed to g inside an
            // r0.b_2 task.
            Integer sessionId = p0.d_2.a(context).generateAudioSessionId();
            audioState.j = sessionId;
            ((r0.t_2)audioState.g).c(new r0.b_2(audioState, 0, sessionId));
            return;
         }
         case 24: {
            x0_2 message = (x0_2)this.target;
            try {
               synchronized (message) {
               }

               // a(true) runs in finally, so it is called even when delivery throws; a v0.l_2 is
               // logged and rethrown unchecked.
               try {
                  message.a.c(message.c, message.d);
               } finally {
                  message.a(true);
               }
            } catch (v0.l_2 error) {
               r0.a_2.l("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
               throw new RuntimeException(error);
            }

            return;
         }
         case 25: {
            w0.e_2 collector = (w0.e_2)this.target;
            collector.J(collector.E(), 1028, new q2.d0_2(26));
            collector.f.d();
            return;
         }
         default: {
            // Handles every kind not listed above, including 26 and higher. r.f() runs and h0 is
            // set to zero once h0 reaches 300000. Example: 299999 does nothing, while 300000
            // triggers the call and the reset.
            x0.y_2 sink = (x0.y_2)this.target;
            if (sink.h0 >= 300000L) {
               sink.r.f();
               sink.h0 = 0L;
            }

            return;
         }
      }
   }
}
