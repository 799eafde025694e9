/*
 * Routes many MainActivity callbacks through one d6.l_2 implementation whose a method switches on
 * the mode fixed at construction. Modes 0 to 2 answer thumbnail queries for a URI string, using
 * files checked through ThumbnailCache and the "nmn_thumbs" preferences. The remaining modes
 * forward update-check results, download progress and error text to the activity's update bar, its
 * force-update view or a toast. Mode 5 starts an update check and passes new instances in modes 3
 * and 4 as the check's handlers, so the class acts as both caller and callback. Every branch that
 * is not a query returns r5.g_2.a.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class UpdateActions implements Function1 {

    /**
     * Selects the branch taken in a. Values 0 to 18 each have their own case, and any other value
     * takes the default branch.
     */
    public final int mode;
    /**
     * Activity whose views, updater and preferences every branch works on.
     */
    public final MainActivity activity;

    public UpdateActions(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit2 = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // The path is produced only when thumbFile names an existing regular file, so a
                // missing or not yet written thumbnail yields null. Otherwise the value is built
                // from "/nmn/thumb/", the hashed URI and ".webp".
                return ThumbnailCache.thumbFile(mainActivity, (String) obj).isFile()
                        ? androidx.media3.decoder.ffmpeg.i_2.B("/nmn/thumb/", ThumbnailCache.hashUri((String) obj), ".webp") : null;
            case 1:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                Regex pattern2 = ThumbnailCache.WEBP_NAME_PATTERN;
                // Preferences are opened in mode 0, the private mode, under "nmn_thumbs", which is
                // the same file case 2 reads.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("nmn_thumbs", 0);
                long m = sharedPreferences.getLong(ThumbnailCache.hashUri((String) obj), 0L);
                // Negative stored values are clamped, so a stored -5 and a missing key both come
                // back as 0. The result is boxed to Long.
                return m >= 0L ? m : 0L;
            case 2:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                Regex pattern22 = ThumbnailCache.WEBP_NAME_PATTERN;
                SharedPreferences sharedPreferences2 = mainActivity.getSharedPreferences("nmn_thumbs", 0);
                // The same hashed key with ".s" appended holds a separate string entry. The value
                // is null when nothing was stored under it.
                return sharedPreferences2.getString(ThumbnailCache.hashUri((String) obj).concat(".s"), null);
            case 3:
                boolean z = MainActivity.sessionStarted;
                // Cases 3 and 18 behave the same. Case 3 is the form handed to updater.check in
                // case 5.
                mainActivity.showForceUpdate((ReleaseInfo) obj);
                return unit2;
            case 4:
                ReleaseInfo releaseInfo = (ReleaseInfo) obj;
                boolean z2 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter(releaseInfo, "release");
                mainActivity.showUpdateBar(releaseInfo);
                return unit2;
            case 5:
                boolean z3 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "ch");
                WebOta otaStore = WebOta.INSTANCE;
                // Only a channel accepted by OtaConfigs.isValidChannel is persisted. An invalid one is
                // not stored, but the check below still runs.
                if (OtaConfigs.isValidChannel((String) obj)) {
                    try {
                        WebOta.updateStateLocked(mainActivity, new OtaStateEdit(5, (String) obj));
                    } catch (Throwable th) {
                        // A failure to persist the channel is logged and not rethrown, so the
                        // update check still starts.
                        Log.w("NmnOta", "\u043a\u0430\u043d\u0430\u043b", th);
                    }
                }
                ValueMapper otaCallbacks = new ValueMapper(9);
                UpdateManager updater = mainActivity.updater;
                // A missing updater always ends in a thrown exception instead of silently skipping
                // the check.
                if (updater == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updater");
                    throw null;
                }
                // The check gets true, ValueMapper(9), and new instances in modes 3 and 4, so its
                // results come back through showForceUpdate and showUpdateBar.
                updater.checkForUpdate(true, otaCallbacks, new UpdateActions(mainActivity, 3), new UpdateActions(mainActivity, 4));
                return unit2;
            case 6:
                UpdateBar updateBar = mainActivity.updateBar;
                if (updateBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updateBar");
                    throw null;
                }
                // The progress integer becomes the action label, so 42 gives "42 %". This case
                // passes false as the last argument, whereas cases 7 and 8 pass true.
                updateBar.setAction(R.drawable.nm_ic_download, ((Integer) obj).intValue() + " %", false);
                return unit2;
            case 7:
                UpdateBar updateBar2 = mainActivity.updateBar;
                if (updateBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updateBar");
                    throw null;
                }
                // done is set before showVersion is called. Cases 7 and 8 differ only in the
                // icon and the label resource.
                updateBar2.done = (String) obj;
                updateBar2.showVersion();
                String string = updateBar2.getContext().getString(R.string.up_obnovit);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                updateBar2.setAction(R.drawable.nm_ic_download, string, true);
                return unit2;
            case 8:
                boolean z4 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                UpdateBar updateBar3 = mainActivity.updateBar;
                if (updateBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updateBar");
                    throw null;
                }
                updateBar3.done = (String) obj;
                updateBar3.showVersion();
                String string2 = updateBar3.getContext().getString(R.string.up_esche_raz);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                updateBar3.setAction(R.drawable.nm_ic_refresh, string2, true);
                return unit2;
            case 9:
                boolean z5 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // Duration 1 is Toast.LENGTH_LONG. Case 17 repeats this branch.
                Toast.makeText(mainActivity, (String) obj, 1).show();
                return unit2;
            case 10:
                // Cases 10 and 14 are identical, as are 11 and 15, and 12 and 16.
                ForceUpdateView forceUpdateView = mainActivity.forceUpdateView;
                if (forceUpdateView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                    throw null;
                }
                forceUpdateView.showProgress(((Integer) obj).intValue());
                return unit2;
            case 11:
                ForceUpdateView forceUpdateView2 = mainActivity.forceUpdateView;
                if (forceUpdateView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                    throw null;
                }
                forceUpdateView2.updateStatus((String) obj);
                return unit2;
            case 12:
                boolean z6 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                ForceUpdateView forceUpdateView3 = mainActivity.forceUpdateView;
                if (forceUpdateView3 != null) {
                    forceUpdateView3.showError((String) obj);
                    return unit2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                throw null;
            case 13:
                boolean z7 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                ForceUpdateView forceUpdateView4 = mainActivity.forceUpdateView;
                if (forceUpdateView4 != null) {
                    // The incoming string is ignored here, and the fixed
                    // ma_ne_udalos_skachat_obnovlenie text is always shown.
                    forceUpdateView4.showError(LocaleResources.getString(R.string.ma_ne_udalos_skachat_obnovlenie));
                    return unit2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                throw null;
            case 14:
                ForceUpdateView forceUpdateView5 = mainActivity.forceUpdateView;
                if (forceUpdateView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                    throw null;
                }
                forceUpdateView5.showProgress(((Integer) obj).intValue());
                return unit2;
            case 15:
                ForceUpdateView forceUpdateView6 = mainActivity.forceUpdateView;
                if (forceUpdateView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                    throw null;
                }
                forceUpdateView6.updateStatus((String) obj);
                return unit2;
            case 16:
                boolean z8 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                ForceUpdateView forceUpdateView7 = mainActivity.forceUpdateView;
                if (forceUpdateView7 != null) {
                    forceUpdateView7.showError((String) obj);
                    return unit2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("forceUpdate");
                throw null;
            case 17:
                boolean z9 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter((String) obj, "it");
                Toast.makeText(mainActivity, (String) obj, 1).show();
                return unit2;
            case 18:
                boolean z10 = MainActivity.sessionStarted;
                mainActivity.showForceUpdate((ReleaseInfo) obj);
                return unit2;
            default:
                // The default branch first shows the bar for the release, as case 4 does, and then
                // presses its action view in code, so the action starts without a tap.
                ReleaseInfo releaseInfo2 = (ReleaseInfo) obj;
                boolean z11 = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter(releaseInfo2, "release");
                mainActivity.showUpdateBar(releaseInfo2);
                UpdateBar updateBar4 = mainActivity.updateBar;
                if (updateBar4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updateBar");
                    throw null;
                }
                View view = updateBar4.action;
                // A disabled action view is left alone, so no click fires in that state.
                if (view.isEnabled()) {
                    view.performClick();
                }
                return unit2;
        }
    }
}
