/*
 * Serves as the callback that PlayerActivity hands out for many player controls, with mode picking
 * the behaviour and the argument cast to the type that mode expects: Boolean, Long, String, Set,
 * List, MkvCue or OtaResult. Most modes write a preference, update activity fields and refresh
 * views, then return Unit, while modes 3 and 10 return a computed value. Activity fields that may
 * still be null, such as prefs, engine, overlaySub, videoNote, frameCover, rail and statusRow, are
 * checked first, and the call fails if one is unset.
 */
package app.ui;

import app.bridge.AppController;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.AppController;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class PlayerActionHandler implements Function1 {
    public final PlayerActivity activity;
    public final int mode;

    public PlayerActionHandler(PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // Only mode 15 uses i2; it starts at 1, meaning loop on, and drops to 0 when the tapped
        // cue is already looping.
        int i2 = 1;
        // Used by mode 9 to tell the rail whether a loop cue was kept.
        boolean flag = false;

        Unit unit = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AppController preferences = playerActivity.prefs;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                androidx.media3.decoder.ffmpeg.i_2.u((SharedPreferences) preferences.primary, "br_hl", booleanValue);
                // Resets lastCueIndex to -1 and clears row highlights whichever way the switch
                // goes; cues are prefetched from activeCue only when highlighting is turned on.
                playerActivity.lastCueIndex = -1;
                playerActivity.setRowHighlights(null);
                if (booleanValue) {
                    playerActivity.prefetchCues(playerActivity.activeCue);
                }
                return unit;
            case 1:
                // The field is set before the prefs write, the dock update and the toast, so all
                // three read the new value.
                playerActivity.pauseEachCue = ((Boolean) obj).booleanValue();
                playerActivity.getPrefs().edit().putBoolean("pause_each", playerActivity.pauseEachCue).apply();
                playerActivity.updateDock();
                String string = playerActivity.getString(playerActivity.pauseEachCue ? R.string.pl_video_budet_vstavat_posle_kazhdoy : R.string.pl_pauza_na_replikah_vyklyuchena);
                Intrinsics.checkNotNull(string);
                playerActivity.toast(string);
                return unit;
            case 2:
                long longValue = ((Long) obj).longValue();
                String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
                // The new offset is passed with bounds of -300000 and 300000 ms before rows are
                // rebuilt.
                playerActivity.resumeMillis = RangesKt.coerceIn(longValue, -300000L, 300000L);
                playerActivity.rebuildRows();
                TextView textView = playerActivity.overlaySub;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlaySub");
                    throw null;
                }
                // After clearing the overlay, the engine's current position goes straight to
                // onPlaybackTick instead of waiting for the next tick.
                textView.setText("");
                PlaybackEngine playbackEngine = playerActivity.engine;
                if (playbackEngine != null) {
                    playerActivity.onPlaybackTick(playbackEngine.positionMs());
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                long j = playerActivity.resumeMillis;
                PositionCache playerSettings = playerActivity.getPlayerSettings();
                Uri uri = playerActivity.mediaUri;
                // A null media URI or jimaku tag becomes "", so keyFor always receives non-null
                // strings.
                String tag = "";
                String uriString;
                if (uri == null || (uriString = uri.toString()) == null) {
                    uriString = "";
                }
                String str = playerActivity.jimakuTag;
                if (str != null) {
                    tag = str;
                }
                // Returns the built entry instead of Unit, combining the current offset, a key for
                // this media and the Boolean argument.
                return ReplyUtils.buildOffsetEntry(j, playerSettings.keyFor("", uriString, tag), booleanValue2);
            case 4:
                String str2 = (String) obj;
                String[] strArr2 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(str2, "typed");
                // Writes to the "nmn_player" preferences file, which mode 17 also uses, and the
                // toast is chosen by passing the raw typed text to j6.i_2.t.
                playerActivity.getSharedPreferences("nmn_player", 0).edit().putString("jimaku_key", StringsKt.trim(str2).toString()).apply();
                String string2 = playerActivity.getString(StringsKt.isBlank(str2) ? R.string.pl_klyuch_ubran_hodim_cherez_server : R.string.pl_klyuch_sohranen);
                Intrinsics.checkNotNull(string2);
                playerActivity.toast(string2);
                return unit;
            case 5:
                String str3 = (String) obj;
                String[] strArr3 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(str3, "msg");
                TextView textView2 = playerActivity.videoNote;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoNote");
                    throw null;
                }
                // Mode 5 only shows the message, while mode 6 also makes frameCover visible first.
                textView2.setText(str3);
                TextView textView3 = playerActivity.videoNote;
                if (textView3 != null) {
                    textView3.setVisibility(0);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("videoNote");
                throw null;
            case 6:
                String str4 = (String) obj;
                String[] strArr4 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(str4, "msg");
                View view = playerActivity.frameCover;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frameCover");
                    throw null;
                }
                view.setVisibility(0);
                TextView textView4 = playerActivity.videoNote;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoNote");
                    throw null;
                }
                textView4.setText(str4);
                TextView textView5 = playerActivity.videoNote;
                if (textView5 != null) {
                    textView5.setVisibility(0);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("videoNote");
                throw null;
            case 7:
                String str5 = (String) obj;
                String[] strArr5 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(str5, "msg");
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(playerActivity, str5, 1).show();
                return unit;
            case 8:
                Set set = (Set) obj;
                String[] strArr6 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(set, "ready");
                // Modes 8 and 16 behave the same, replacing the row highlights with the given set.
                playerActivity.setRowHighlights(set);
                return unit;
            case 9:
                MkvCue mkvCue = (MkvCue) obj;
                String[] strArr7 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(mkvCue, "cue");
                PlaybackEngine playbackEngine2 = playerActivity.engine;
                if (playbackEngine2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                // Seeks to the cue start, keeps the cue as loopCue only while loop mode is on and
                // clears it otherwise, and the rail's looping mark follows that choice.
                playbackEngine2.seekTo(mkvCue.startMs);
                if (!playerActivity.loopEnabled) {
                    mkvCue = null;
                }
                playerActivity.loopCue = mkvCue;
                SubtitleLinesView subtitleLinesView = playerActivity.rail;
                if (subtitleLinesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rail");
                    throw null;
                }
                if (mkvCue != null) {
                    flag = true;
                }
                subtitleLinesView.setLooping(flag);
                PlaybackEngine playbackEngine3 = playerActivity.engine;
                if (playbackEngine3 != null) {
                    v0.z_2 exoPlayer = playbackEngine3.player;
                    // The same E() then B(1, true) sequence on the engine's player follows each
                    // cue seek in modes 9, 14 and 15.
                    exoPlayer.E();
                    exoPlayer.B(1, true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            case 10:
                String str6 = (String) obj;
                String[] strArr8 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(str6, "text");
                // Returns searchCues' result to the caller.
                return playerActivity.searchCues(str6);
            case 11:
                List list = (List) obj;
                String[] strArr9 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(list, "texts");
                ((GrammarChecker) playerActivity.trackLoader.getValue()).checkGrammar(list);
                return unit;
            case 12:
                boolean z = ((Boolean) obj).booleanValue();
                String[] strArr10 = PlayerActivity.VIDEO_MIME_TYPES;
                // Jumps 5000 ms forward for true and 5000 ms back for false.
                playerActivity.seekBy(z ? 5000L : -5000L);
                return unit;
            case 13:
                MkvCue mkvCue2 = (MkvCue) obj;
                String[] strArr11 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(mkvCue2, "cue");
                SubtitleLinesView subtitleLinesView2 = playerActivity.rail;
                if (subtitleLinesView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rail");
                    throw null;
                }
                // Opens the overlay at the cue's index in the rail, with 0 as the second argument.
                playerActivity.showCueOverlay(mkvCue2, 0, subtitleLinesView2.findCueView(mkvCue2));
                return unit;
            case 14:
                MkvCue mkvCue3 = (MkvCue) obj;
                String[] strArr12 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(mkvCue3, "cue");
                PlaybackEngine playbackEngine4 = playerActivity.engine;
                if (playbackEngine4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                playbackEngine4.seekTo(mkvCue3.startMs);
                PlaybackEngine playbackEngine5 = playerActivity.engine;
                if (playbackEngine5 != null) {
                    v0.z_2 exoPlayer2 = playbackEngine5.player;
                    exoPlayer2.E();
                    exoPlayer2.B(1, true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            case 15:
                MkvCue mkvCue4 = (MkvCue) obj;
                String[] strArr13 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(mkvCue4, "cue");
                long j2 = mkvCue4.startMs;
                MkvCue mkvCue5 = playerActivity.loopCue;
                // Tapping the cue that already loops turns looping off, and any other cue turns it
                // on for that cue; with loopCue starting at 12000, a tap on 12000 stops the loop
                // and a tap on 15000 loops the new cue.
                if (playerActivity.loopEnabled && mkvCue5 != null && mkvCue5.startMs == j2) {
                    i2 = 0;
                }
                playerActivity.setLoop(mkvCue4, i2 != 0);
                // The seek happens only if setLoop left a loop cue, and the toast reads loopCue
                // after setLoop has run.
                if (playerActivity.loopCue != null) {
                    PlaybackEngine playbackEngine6 = playerActivity.engine;
                    if (playbackEngine6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                    playbackEngine6.seekTo(j2);
                    PlaybackEngine playbackEngine7 = playerActivity.engine;
                    if (playbackEngine7 != null) {
                        v0.z_2 exoPlayer3 = playbackEngine7.player;
                        exoPlayer3.E();
                        exoPlayer3.B(1, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("engine");
                        throw null;
                    }
                }
                String string3 = playerActivity.getString(playerActivity.loopCue != null ? R.string.br_povtoryayu_repliku_po_krugu : R.string.br_povtor_po_krugu_vyklyuchen);
                Intrinsics.checkNotNull(string3);
                playerActivity.toast(string3);
                return unit;
            case 16:
                Set set2 = (Set) obj;
                String[] strArr14 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(set2, "ready");
                playerActivity.setRowHighlights(set2);
                return unit;
            case 17:
                OtaResult otaResult = (OtaResult) obj;
                String[] strArr15 = PlayerActivity.VIDEO_MIME_TYPES;
                Intrinsics.checkNotNullParameter(otaResult, "r");
                // Only an Ok result whose JSON has a "counted" key changes "auto_counted";
                // optBoolean falls back to true when that value is not a boolean, and any other
                // result leaves the stored flag alone.
                Ok ok = otaResult instanceof Ok ? (Ok) otaResult : null;
                Boolean boolValueOf = null;
                if (ok != null) {
                    JSONObject jSONObject = ok.json;
                    if (!jSONObject.has("counted")) {
                        jSONObject = null;
                    }
                    if (jSONObject != null) {
                        boolValueOf = Boolean.valueOf(jSONObject.optBoolean("counted", true));
                    }
                }
                if (boolValueOf != null) {
                    boolean zBooleanValue = boolValueOf.booleanValue();
                    playerActivity.getSharedPreferences("nmn_player", 0).edit().putBoolean("auto_counted", zBooleanValue).apply();
                }
                // The preference is saved even after destroy, but the status row is touched only
                // while the activity is alive.
                if (!playerActivity.destroyed) {
                    LiveStatusView liveStatusView = playerActivity.statusRow;
                    if (liveStatusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusRow");
                        throw null;
                    }
                    boolean z2 = TimerState2.buildTimerInfo(playerActivity) != null;
                    // TIMER wins when buildTimerInfo returns non-null; otherwise FILE needs
                    // j6.i_2.t to reject the token and "auto_counted" (default true) to be set,
                    // and anything else gives OFF.
                    boolean z3 = (StringsKt.isBlank(ApiClient.getToken(playerActivity)) || !playerActivity.getSharedPreferences("nmn_player", 0).getBoolean("auto_counted", true)) ? false : true;
                    liveStatusView.setLive(z2 ? AutoStopMode.TIMER : z3 ? AutoStopMode.FILE : AutoStopMode.OFF);
                }
                return unit;
            case 18:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                String[] strArr16 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.getPrefs().edit().putBoolean("next_episode", booleanValue3).apply();
                return unit;
            case 19:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                // The field, the preference and the engine are updated together so the
                // background-play choice applies to the running engine at once.
                playerActivity.bgPlay = booleanValue4;
                playerActivity.getPrefs().edit().putBoolean("bg_play", playerActivity.bgPlay).apply();
                PlaybackEngine playbackEngine8 = playerActivity.engine;
                if (playbackEngine8 != null) {
                    playbackEngine8.setBackgroundPlay(booleanValue4);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            default:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                String[] strArr17 = PlayerActivity.VIDEO_MIME_TYPES;
                // Any unlisted mode passes the Boolean straight to ActivityToggles.apply.
                ActivityToggles.apply(playerActivity, booleanValue5);
                return unit;
        }
    }
}
