/*
 * Callbacks for LensActivity, chosen by kind. Kind 0 finishes unless already finishing, 1 records
 * that the lens was explained and proceeds, 2 shows the capture-denied screen, 3 opens the
 * overlay-permission settings, 4 leaves with a hint about where to enable it later, and any other
 * kind handles the return from settings. Kind 3 sets awaitingResult and registers a kind 5 task
 * for the next resume, which acts only while still awaiting and not finishing.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Objects;

import app.bridge.AppController;
import fun.garvevia.app.LensActivity;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LensTask implements Function0 {
    public final int kind;
    public final LensActivity activity;

    public LensTask(LensActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public Object invoke() {
        switch (kind) {
        case 0: {
            Unit u = Unit.INSTANCE;
            LensActivity a = activity;
            if (!a.isFinishing()) a.finish();
            return u;
        }
        case 1: {
            Unit u = Unit.INSTANCE;
            LensActivity a = activity;
            ((SharedPreferences) a.prefs.primary).edit().putBoolean("lens_explained", true).apply();
            a.proceed();
            return u;
        }
        case 2: {
            Unit u = Unit.INSTANCE;
            LensActivity a = activity;
            a.showScreenCaptureDenied();
            return u;
        }
        case 3: {
            Unit u = Unit.INSTANCE;
            LensActivity a = activity;
            ActivityResultLauncher l = a.overlayPermissionLauncher;
            Intent preferred = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + a.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            a.awaitingResult = true;
            a.cleanupHook.invoke();
            // The previous hook is invoked before the new resume task is stored, so only the
            // latest hook is kept.
            a.cleanupHook = ReplyUtils.onNextResume(a,
                    new LensTask(a, 5));
            try {
                l.launch(preferred);
            } catch (Exception e) {
                // запасной вариант: общий экран разрешения без адреса пакета
                try {
                    l.launch(new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
                } catch (Exception e2) {
                    // If both launches fail, awaitingResult is cleared before finishing, so the
                    // resume task's awaiting check blocks any further work.
                    a.awaitingResult = false;
                    a.cleanupHook.invoke();
                    Log.w("NmnLens", "экрана «поверх других» нет", e2);
                    a.finishRequested = true;
                    a.showToast(a.getString(
                            R.string.la_ekran_razresheniya_ne_otkrylsya_nastroyki));
                    a.finish();
                }
            }
            return u;
        }
        case 4: {
            Unit u = Unit.INSTANCE;
            LensActivity a= activity;
            a.finishRequested = true;
            a.showToast(a.getString(R.string.la_vklyuchit_pozzhe,
                    new AppController(a, 26).isLensTileAdded()
                            ? LocaleResources.get(
                            R.string.lg_plitka_garvevia_v_shtorke)
                            : LocaleResources.get(
                            R.string.sp_esche_nastroyki_slovar_poverh_ekrana)));
            a.finish();
            return u;
        }
        default: {
            Unit u = Unit.INSTANCE;
            LensActivity a = activity;
            if (a.awaitingResult && !a.isFinishing()) {
                Intent it = a.getIntent();
                String action = it != null ? it.getAction() : null;
                // Consent-launched intents skip handleOverlayReturn, but they still schedule the
                // follow-up task after 350 ms.
                if (!Objects.equals(action, "fun.garvevia.app.lens.CONSENT")) {
                    ReplyUtils.handleOverlayReturn(a);
                }
                a.handler.postDelayed(
                        new LensActivityTask(a, 2),
                        350L);
            }
            return u;
        }
        }
    }
}
