/*
 * Wraps one of eleven small deferred actions behind the Action interface. The constructor stores a
 * task id and a single target object, and invoke() casts that object to the type the chosen branch
 * expects and runs that branch. Results differ by branch: null, Done.INSTANCE, whatever
 * ApiClient.fetch returns, a PendingIntent or an iterator, so callers must know which id they
 * built. A mismatched id and object type only fails, with a ClassCastException, when invoke()
 * runs.
 */
package androidx.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import app.bridge.AppController;
import app.core.BaseActivity;
import fun.garvevia.app.LensService;
import kotlin.Unit;
import app.ui.ApiClient;
import app.ui.AutoRotateListener;
import app.ui.LensOverlay;
import app.ui.MediaBridge;
import app.ui.OrientationController;
import app.ui.SubtitleStyle;
import app.ui.SubtitleStylePanel;
import app.ui.SwipeDismissLayout;

import java.util.concurrent.ExecutorService;

/** Runs one of several small tasks, selected by the task id given at construction. */
public final class b_2 implements Function0 {
    /**
     * Task id chosen at construction; 0 to 9 select a case, and any other value falls through to
     * the iterator branch.
     */
    public final int f;
    public final Object g;

    public b_2(int task, Object obj) {
        this.f = task;
        this.g = obj;
    }

    /**
     * Pins task 4, so invoke() passes the bitmap to LensOverlay.scan.
     */
    public b_2(LensOverlay lensOverlay, Bitmap bitmap) {
        this.f = 4;
        this.g = bitmap;
    }

    @Override // Function0
    public final Object invoke() {
        int task = this.f;
        Object obj = this.g;
        switch (task) {
            case 0:
                ((BaseActivity) obj).reportFullyDrawn();
                return null;
            case 1:
                // Hands the throwable back as the result instead of throwing it.
                return (Throwable) obj;
            case 2: {
                Function0 action = (Function0) obj;
                boolean serviceActive = LensService.active;
                // The action runs first, and Done.INSTANCE is returned whatever the action
                // produced.
                action.invoke();
                return Unit.INSTANCE;
            }
            case 3:
                return ((androidx.lifecycle.t_2) obj).c.a(androidx.lifecycle.m_2.STARTED);
            case 4:
                return LensOverlay.isDarkImage((Bitmap) obj);
            case 5: {
                Activity activity = (Activity) obj;
                ExecutorService executor = ApiClient.executor;
                return ApiClient.downloadBytes(activity, "/api/v1/garden/image?format=story");
            }
            case 6: {
                // Fires the layout's close callback only when one is set; Done is returned either
                // way.
                Function0 action = ((SwipeDismissLayout) obj).getOnClosed();
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                SubtitleStylePanel subtitleStylePanel = (SubtitleStylePanel) obj;
                // Both styles are copied with identical arguments before the comparison, so the
                // saved look and the panel's current style are compared on the same footing; the
                // panel refreshes only when they differ.
                SubtitleStyle savedCopy = SubtitleStyle.copy(new AppController(subtitleStylePanel.context, 26).getSubsLook(),
                        0, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 4095);
                SubtitleStyle panelCopy = SubtitleStyle.copy(subtitleStylePanel.style,
                        0, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 4095);
                if (!savedCopy.equals(panelCopy)) {
                    subtitleStylePanel.rebuildPanel();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                MediaBridge mediaBridge = (MediaBridge) obj;
                // Builds the intent from the bridge's callbacks, adds flags, and wraps it in an
                // activity PendingIntent with request code 0.
                return PendingIntent.getActivity(mediaBridge.activity, 0, ((Intent) mediaBridge.callbacks.invoke()).addFlags(537001984), 201326592);
            }
            case 9: {
                OrientationController orientationController = (OrientationController) obj;
                return new AutoRotateListener(orientationController, orientationController.activity);
            }
            default:
                // Any other id treats the object as an Iterable and returns a fresh iterator over
                // it.
                return ((Iterable) obj).iterator();
        }
    }
}
