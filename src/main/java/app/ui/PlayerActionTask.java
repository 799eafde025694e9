/*
 * Runs one of the player screen's actions, chosen by the code given at construction, against the
 * PlayerActivity it holds. Codes 0 to 5 and 7 act on the activity's views, sheets, engine or
 * picker and return Unit. Code 6 returns the player-subs directory under the app's files
 * directory. Any other code returns a PendingIntent that reopens PlayerActivity with the BG_RETURN
 * action. Several branches read fields that must already be set and throw an
 * uninitialized-property error when one is still null.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import v0.z_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Runs one of the player screen's actions, chosen by {@code action}. */
public final class PlayerActionTask implements Function0 {
    public final int action;
    public final PlayerActivity activity;

    public PlayerActionTask(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlayerActivity activity = this.activity;
        // Scratch indexes shared by the audio-track and speed branches. idx2 stays -1 when nothing
        // matches and is passed to showChoiceList as the selected position.
        int idx = 0;
        int idx2 = -1;
        switch (action) {
            case 0:
                // Runs only while the tap popup is not showing. It clears the gesture target, flushes
                // the rail's pending selection, sets the status row's visibility from the
                // fullscreen state, shows the head view and resets the rail's sheet edge to
                // Integer.MIN_VALUE. Each field is checked in turn, and the first missing one
                // throws.
                if (!activity.tapPopup.isShowing()) {
                    activity.gestureHelper.cueId = null;
                    SubtitleLinesView r = activity.rail;
                    if (r == null) Intrinsics.throwUninitializedPropertyAccessException("rail");
                    else {
                        r.flushPendingSelection();
                        View slot = activity.statusRow;
                        if (slot == null) Intrinsics.throwUninitializedPropertyAccessException("statusRow");
                        else {
                            slot.setVisibility(activity.isFullscreen() ? 8 : 0);
                            View view = activity.head;
                            if (view == null) Intrinsics.throwUninitializedPropertyAccessException("head");
                            else {
                                view.setVisibility(0);
                                SubtitleLinesView r2 = activity.rail;
                                if (r2 != null) r2.setSheetEdge(Integer.MIN_VALUE);
                                else Intrinsics.throwUninitializedPropertyAccessException("rail");
                            }
                        }
                    }
                }
                return unit;
            case 1:
                activity.showSubtitleSheet(false);
                return unit;
            case 2:
                PlaybackEngine engine = activity.engine;
                if (engine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    return unit;
                }
                java.util.ArrayList list = engine.audioTracks();
                // When the engine lists no tracks, a toast is shown in place of an empty choice
                // list.
                if (!list.isEmpty()) {
                    String title = activity.getString(R.string.pl_zvukovaya_dorozhka);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // Labels keep the engine's track order, so a position picked in the list
                    // indexes the same track in list, which is passed to the callback.
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int t = 0;
                    for (int n = list.size(); t < n; t++) {
                        items.add(((EngineTrack) list.get(t)).label);
                    }

                    // The first track flagged selected becomes the preselection: for tracks [A,
                    // B*, C*] it is 1.
                    for (int count = list.size(); idx < count; idx++) {
                        if (((EngineTrack) list.get(idx)).selected) {
                            idx2 = idx;
                            break;
                        }
                    }

                    activity.showChoiceList(title, items, idx2, new CallbackDispatcher(activity, 12, list));
                    return unit;
                }
                String title2 = activity.getString(R.string.pl_zvukovyh_dorozhek_ne_vidno);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(...)");
                activity.toast(title2);
                return unit;
            case 3:
                // Fixed speed steps. The callback receives this same list, so a picked position
                // maps straight back to a speed.
                List speedValues = ArraysKt.asList(new Float[]{Float.valueOf(0.5f), Float.valueOf(0.75f), Float.valueOf(0.9f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(2.0f)});
                ArrayList speedLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(speedValues, 10));
                for (Object next : speedValues) {
                    speedLabels.add(AppUtilsKt.formatMultiplier(((Number) next).floatValue()));
                }
                Iterator it = speedValues.iterator();
                // Finds the step within 0.01 of the player's current speed. At 1.25 the match is
                // index 4. At an unlisted speed such as 1.1 nothing matches and idx2 stays -1.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    float floatValue = ((Number) it.next()).floatValue();
                    // The engine is read again on every step. If it is missing, the branch throws
                    // before any list is shown.
                    PlaybackEngine engine2 = activity.engine;
                    if (engine2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        return unit;
                    }
                    z_2 mediaController = engine2.player;
                    mediaController.E();
                    if (Math.abs(floatValue - ((float) mediaController.Y.o.a)) < 0.01f) {
                        idx2 = idx;
                        break;
                    }
                    idx++;
                }
                String title3 = activity.getString(R.string.pl_skorost);
                Intrinsics.checkNotNullExpressionValue(title3, "getString(...)");
                activity.showChoiceList(title3, speedLabels, idx2, new CallbackDispatcher(activity, 11, speedValues));
                return unit;
            case 4:
                SleepTimer s = activity.сон;
                if (s == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("сон");
                    return unit;
                } else {
                    s.showTimerSheet();
                    return unit;
                }
            case 5:
                activity.showDiagnostics();
                return unit;
            case 6:
                // This branch and the default are the only ones that do not return Unit. The File
                // object is only built; nothing is created on disk.
                return new File(activity.getFilesDir(), "player-subs");
            case 7:
                // Opens the video picker limited to the MIME types declared on PlayerActivity.
                activity.pickVideo.launch(PlayerActivity.VIDEO_MIME_TYPES);
                return unit;
            default:
                // Every code above 7 ends here. The request code is 0 and the intent is always the
                // same, so repeated calls refer to the same PendingIntent.
                Intent intentPutExtra = new Intent(activity, PlayerActivity.class).setAction("fun.garvevia.app.BG_RETURN").addFlags(536870912);
                return PendingIntent.getActivity(activity, 0, intentPutExtra, 201326592);
        }
    }
}
