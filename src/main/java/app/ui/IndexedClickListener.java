/*
 * One click listener class that serves many views: kind picks the action and the type target is
 * cast to. kind and target must match, or the cast in the chosen case throws ClassCastException.
 * Any kind above 13 or below 0 falls to the default case and treats target as an Action.
 * Cases 1 and 9 behave the same.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import app.core.BaseActivity;
import bridge.ServiceBridge;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import fun.garvevia.app.SiteActivity;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((SheetBuilder) obj).dismiss();
                return;
            case 1:
                ((BrowserAction) obj).invoke();
                return;
            case 2:
                // The error view is removed before the reload, and errorView is cleared even when
                // it was already null.
                BrowserView browserView = (BrowserView) obj;
                ScrollView scrollView = browserView.errorView;
                if (scrollView != null) {
                    browserView.removeView(scrollView);
                }
                browserView.errorView = null;
                browserView.webView.reload();
                return;
            case 3:
                BubbleListener listener = ((BubbleView) obj).listener;
                if (listener != null) {
                    // With no listener the tap does nothing; otherwise the LensService behind the
                    // bridge starts a session in FULL capture mode.
                    LensService lensService = (LensService) ((ServiceBridge) listener).service;
                    CaptureMode captureMode = CaptureMode.FULL;
                    lensService.startSession(captureMode);
                    return;
                }
                return;
            case 4:
                ForceUpdateView forceUpdateView = (ForceUpdateView) obj;
                // The button is disabled before the action runs so further taps do nothing. It
                // stays disabled even when onInstall is null.
                forceUpdateView.installButton.setEnabled(false);
                Function0 action = forceUpdateView.onInstall;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 5:
                ((LookupPanel2) obj).onDeckTapped();
                return;
            case 6:
                ((TaskRunner) obj).invoke();
                return;
            case 7:
                ((SiteActivity) obj).goBackOrFinish();
                return;
            case 8:
                ((SignOutTask) obj).run();
                return;
            case 9:
                ((BrowserAction) obj).invoke();
                return;
            case 10:
                Pair pair = (Pair) obj;
                ((TimedUpdateTask) pair.getFirst()).invoke();
                ((SnapshotTask) pair.getSecond()).invoke();
                return;
            case 11:
                MiningBar miningBar = (MiningBar) obj;
                CueRow entry = miningBar.bar;
                if (entry != null) {
                    MkvCue mkvCue = entry.cue;
                    // Nothing is copied when there is no current entry or no ClipboardManager. The
                    // copied text is the cue's lines flattened into one string.
                    Object systemService = miningBar.getContext().getSystemService("clipboard");
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(LocaleResources.getFormattedString(R.string.srv_garvevia_replika), SubtitleUtilsKt.flattenLines(mkvCue.text)));
                        // Android 13+ shows its own clipboard confirmation
                        if (Build.VERSION.SDK_INT < 33) {
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(miningBar.getContext(), LocaleResources.getFormattedString(R.string.srv_stroka_skopirovana), 0).show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                BaseActivity baseActivity = (BaseActivity) obj;
                baseActivity.startActivity(AppUtilsKt.buildTabIntent(baseActivity, MainTab.MORE));
                return;
            case 13:
                UpdateBar updateBar = (UpdateBar) obj;
                // Behaves like case 4 for the update bar: the button is disabled first, then
                // onInstall runs if it is set.
                updateBar.action.setEnabled(false);
                Function0 action2 = updateBar.onInstall;
                if (action2 != null) {
                    action2.invoke();
                    return;
                }
                return;
            default:
                ((Function0) obj).invoke();
                return;
        }
    }
}
