/*
 * Two-argument callback for a BrowserActivity whose behaviour depends on mode. Mode 0 enters a
 * custom fullscreen view, 1 starts a file chooser, 2 moves to a main tab, and any other value
 * handles a click on a subtitle cue. The arguments arrive untyped and are cast for each mode, so a
 * caller must pass the pair that the mode expects. Most modes return Unit; mode 1 returns a
 * Boolean telling whether the chooser was launched.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.YoutubeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserChromeAction implements Function2 {
    public final int mode;
    public final BrowserActivity activity;

    public BrowserChromeAction(int i, BrowserActivity browserActivity) {
        this.mode = i;
        this.activity = browserActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        BrowserActivity self = this.activity;
        switch (mode) {
            case 0:
                View view = (View) obj;
                WebChromeClient.CustomViewCallback callback = (WebChromeClient.CustomViewCallback) obj2;
                int i = BrowserActivity.DEFAULT_FLAG;
                self.setFullscreenView(view, callback);
                return unit;
            case 1:
                ValueCallback callback2 = (ValueCallback) obj;
                WebChromeClient.FileChooserParams params = (WebChromeClient.FileChooserParams) obj2;
                int i2 = BrowserActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(callback2, "\u043e\u0442\u0432\u0435\u0442");
                Intrinsics.checkNotNullParameter(params, "\u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b");
                // Only one chooser may be outstanding. A previous callback is answered with null
                // first, so the page waiting on it is released, and then the new callback is
                // stored for the launcher's result.
                ValueCallback valueCallback = self.fileChooserCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                self.fileChooserCallback = callback2;
                try {
                    self.openTabLauncher.launch(params.createIntent());
                    return true;
                } catch (Exception unused) {
                    // If the launch throws, the stored callback is dropped and a short toast is
                    // shown. Returning false tells the caller that the chooser did not open.
                    self.fileChooserCallback = null;
                    Toast.makeText(self, "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0444\u0430\u0439\u043b \u043d\u0435\u0447\u0435\u043c: \u043d\u0435\u0442 \u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0435\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f", 0).show();
                    return false;
                }
            case 2:
                MainTab tab = (MainTab) obj;
                int i3 = BrowserActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(tab, "tab");
                // From a YoutubeActivity, choosing IMMERSE just finishes the activity instead of
                // opening MainActivity.
                if ((self instanceof YoutubeActivity) && tab == MainTab.IMMERSE) {
                    self.finish();
                    return unit;
                }
                int i4 = 872415232;
                Intent addFlags = new Intent(self, MainActivity.class)
                        .addFlags(i4);
                // The target tab is passed as tab.id under the fun.garvevia.app.tab extra, and
                // this activity finishes after starting MainActivity.
                Intent intent2 = addFlags.putExtra("fun.garvevia.app.tab", tab.id);
                Intrinsics.checkNotNullExpressionValue(intent2, "putExtra(...)");
                self.startActivity(intent2);
                self.finish();
                return unit;
            default:
                MkvCue cue = (MkvCue) obj;
                int intValue = ((Integer) obj2).intValue();
                int i5 = BrowserActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(cue, "cue");
                SubtitleLinesView controller = self.player;
                // player must already be set; otherwise an uninitialized-property exception is
                // thrown before any click is handled.
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("\u043b\u0435\u043d\u0442\u0430");
                    throw null;
                }
                // The click handler receives the cue, the supplied integer and the cue's index as
                // reported by the player.
                self.onSegmentClick(cue, intValue, controller.findCueView(cue));
                return unit;
        }
    }
}
