/*
 * Runs one of several deferred actions chosen by kind, each reading its payload and boolean flag:
 * finishing a font download and applying the typeface to waiting text views, switching a site
 * activity's immersive mode, passing the flag to a buffer pool's state or mode, or updating a
 * media controller's mute state. Instances are built with a payload, flag and kind and then run as
 * a Runnable, so all the work happens in run on whichever thread executes it.
 */
package app.ui;

import android.graphics.Typeface;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import app.buffer.BufferHolder;
import app.controller.ControllerHost;
import app.media.ControllerImpl;
import app.media.MediaController;
import app.media.MuteEvent;
import app.platform.Constants;
import app.pool.BufferPool;
import fun.garvevia.app.SiteActivity;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object payload;

    /**
     * Arguments come in the order payload, flag, kind; run casts the payload according to kind, so
     * a payload of the wrong type for its kind throws ClassCastException.
     */
    public DeferredAction(Object obj, boolean flag, int i) {
        this.kind = i;
        this.payload = obj;
        this.flag = flag;
    }

    /**
     * Shortcut for the immersive-mode action, kind 1, with the activity as payload.
     */
    public DeferredAction(boolean z, SiteActivity siteActivity) {
        this.kind = 1;
        this.flag = z;
        this.payload = siteActivity;
    }

    @Override
    public final void run() {
        boolean z = this.flag;
        Object obj = this.payload;
        switch (this.kind) {
            case 0:
                File file = (File) obj;
                // The loading flag is cleared whether or not the download worked; a false flag
                // skips loading entirely and goes straight to the fallback path.
                TypefaceLoader.fontLoading = false;
                Typeface loadTypeface = z ? TypefaceLoader.loadTypeface(file) : null;
                if (loadTypeface == null) {
                    TypefaceLoader.fallbackToSystem = true;
                }
                Log.i("NmnJpFont", loadTypeface != null ? "шрифт скачан" : "шрифт не скачался — японский останется системным");
                // Live views are copied out of their weak references before the shared list is
                // cleared, so views already collected are dropped. The list is emptied even when
                // the font failed, which leaves those views on the system font.
                ArrayList arrayList = TypefaceLoader.pendingViews.entries;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : arrayList) {
                    Pair pair2 = (Pair) obj2;
                    Reference reference = (WeakReference) pair2.getFirst();
                    Integer num = (Integer) pair2.getSecond();
                    Object obj3 = reference.get();
                    Pair pair22 = obj3 != null ? new Pair(obj3, num) : null;
                    if (pair22 != null) {
                        arrayList2.add(pair22);
                    }
                }
                arrayList.clear();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Pair pair23 = (Pair) it.next();
                    TextView textView = (TextView) pair23.getFirst();
                    Integer num2 = (Integer) pair23.getSecond();
                    // The stored Integer is only used to recenter after the typeface changes; a
                    // null entry leaves the view's position as it is.
                    if (loadTypeface != null) {
                        textView.setTypeface(loadTypeface);
                        if (num2 != null) {
                            AppUtilsKt.centerTextVertically(textView, num2);
                        }
                    }
                }
                return;
            case 1:
                SiteActivity siteActivity = (SiteActivity) obj;
                // Turning immersive mode on requires the current page URL, with null treated as
                // empty, to pass isSafeLink against the activity's base URL; turning it off is
                // never blocked.
                if (z) {
                    List list = UrlUtils.reservedPaths;
                    WebView webView = siteActivity.webView;
                    if (webView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    String url = webView.getUrl();
                    if (url == null) {
                        url = "";
                    }
                    String str = siteActivity.baseUrl;
                    if (!UrlUtils.isSafeLink(url, str)) {
                        return;
                    }
                }
                int i2 = SiteActivity.DEFAULT_FLAGS;
                siteActivity.setImmersiveMode(z);
                return;
            // Kinds 2 and 3 both pass true and the flag to the holder's pool, differing only in
            // whether applyState or applyMode receives them.
            case 2:
                ((BufferPool) ((BufferHolder) obj).pool).applyState(true, z);
                return;
            case 3:
                ((BufferPool) ((BufferHolder) obj).pool).applyMode(true, z);
                return;
            default:
                ControllerHost controllerHost = (ControllerHost) ((BufferPool) obj).delegate;
                int apiLevel = Constants.apiLevel;
                MediaController mediaController = ((ControllerImpl) controllerHost).controller;
                // The event is posted only on an actual change, so setting the same mute value
                // again sends nothing.
                if (mediaController.muteState != z) {
                    mediaController.muteState = z;
                    mediaController.dispatcher.post(23, new MuteEvent(z));
                }
                return;
        }
    }
}
