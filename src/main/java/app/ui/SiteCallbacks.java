/*
 * Callback object for SiteActivity whose kind sets its role for activity results. As an insets
 * listener it pads the view by the system-bar insets, or by the cutout insets in fullscreen,
 * raises the bottom for the keyboard and consumes the insets. As a result callback, kind 0
 * delivers a file-chooser result to the pending WebView callback, and any other kind answers the
 * pending audio-capture permission request. Both clear their pending field afterwards, so a later
 * result finds null and does nothing.
 */
package app.ui;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import fun.garvevia.app.SiteActivity;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;

/** Insets padding and activity results (file chooser, microphone permission) for {@link SiteActivity}. */
public final class SiteCallbacks implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int kind;
    public final SiteActivity activity;

    public SiteCallbacks(SiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        WindowInsetsCompat.Impl wrapper = insets.mImpl;
        // 135: system bars and display cutout; 8: IME; 128: display cutout only (fullscreen).
        Insets system = wrapper.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(system, "getInsets(...)");
        // Keyboard insets are read even in fullscreen.
        Insets ime = wrapper.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(ime, "getInsets(...)");
        if (activity.inFullscreen) {
            system = wrapper.getInsets(128);
        }
        Intrinsics.checkNotNull(system);
        // The bottom takes the larger of the bar and keyboard insets, not their sum: a 48 px
        // navigation bar with an 800 px keyboard gives 800.
        v.setPadding(system.left, system.top, system.right, Math.max(system.bottom, ime.bottom));
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 0:
                ActivityResult data = (ActivityResult) o;
                ValueCallback fc = activity.fileChooserCallback;
                if (fc != null) {
                    // parseResult turns the picker's result code and data into the Uri array the
                    // WebView expects. A cancelled pick yields null, which is still delivered so
                    // the page can open the chooser again.
                    fc.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(data.getResultCode(), data.getData()));
                }
                activity.fileChooserCallback = null;
                break;
            default:
                Boolean granted = (Boolean) o;
                PermissionRequest pending = activity.pendingPermissionRequest;
                if (pending != null) {
                    if (granted) {
                        // Grants only the audio-capture resource; a refusal denies the whole
                        // request.
                        pending.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                    } else {
                        pending.deny();
                    }
                }
                activity.pendingPermissionRequest = null;
                break;
        }
    }
}
