/*
 * Routes clicks on the player screen to PlayerActivity, using the actionId fixed at construction
 * to choose the branch. Most branches stamp lastInputAt with the current time before acting; cases
 * 6, 8 and the default do not. The settings branch reads the current state from the activity and
 * its engine to build a BottomSheet. Each row gets a PlayerActionTask or PlayerActionHandler with its
 * own index, which handles that row's later clicks.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlayerActionListener implements View.OnClickListener {
    /**
     * Values 0 to 9 have their own cases. Any other value switches the panel mode to RAIL.
     */
    public final int actionId;
    public final PlayerActivity player;

    public PlayerActionListener(PlayerActivity player, int i) {
        this.actionId = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        final PlayerActivity playerActivity = this.player;
        PipPlacement rail = PipPlacement.RAIL;
        switch (i) {
            case 0: {
                // «Назад»: открыт извне (VIEW/SEND) — переход на вкладку просмотра главного экрана.
                if (playerActivity.mediaUri != null) {
                    // Progress is saved only when an episode is loaded, and this happens before
                    // either exit path.
                    playerActivity.saveResumePosition();
                }
                Intent intent = playerActivity.getIntent();
                // The activity simply finishes unless the launching intent's action is VIEW or
                // SEND. A null intent counts as neither.
                if (!Objects.equals(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
                    Intent intent1 = playerActivity.getIntent();
                    if (!Objects.equals(intent1 != null ? intent1.getAction() : null, "android.intent.action.SEND")) {
                        playerActivity.finish();
                        return;
                    }
                }
                MainTab tab = MainTab.IMMERSE;
                // Opens MainActivity with the IMMERSE tab key and web set to watch, then finishes
                // the player so it does not stay behind it.
                Intent main = new Intent(playerActivity, MainActivity.class).addFlags(872415232)
                        .putExtra("fun.garvevia.app.tab", tab.key);
                main.putExtra("fun.garvevia.app.web", "watch");
                playerActivity.startActivity(main);
                playerActivity.finish();
                return;
            }
            case 1: {
                playerActivity.lastInputAt = System.currentTimeMillis();
                // Case 1 passes -1 and case 3 passes 1 to seekCue.
                playerActivity.seekCue(-1);
                return;
            }
            case 2: {
                // пауза / продолжение
                playerActivity.lastInputAt = System.currentTimeMillis();
                // Any pending next-up prompt is cancelled first. The negation of the player's
                // current flag is then passed back to it, so repeated clicks alternate the value.
                playerActivity.getPlaybackWatcher().cancelPending();
                PlaybackEngine engine = playerActivity.engine;
                v0.z_2 mediaPlayer = engine.player;
                boolean playWhenReady = !mediaPlayer.m();
                mediaPlayer.E();
                mediaPlayer.B(1, playWhenReady);
                return;
            }
            case 3: {
                playerActivity.lastInputAt = System.currentTimeMillis();
                playerActivity.seekCue(1);
                return;
            }
            case 4: {
                playerActivity.lastInputAt = System.currentTimeMillis();
                // Passes the inverse of actRailVisible to setActRailVisible, with null as the
                // first argument.
                playerActivity.setRailVisible(null, !playerActivity.railVisible);
                return;
            }
            case 5: {
                // лист настроек плеера
                playerActivity.lastInputAt = System.currentTimeMillis();
                BottomSheet sheet = playerActivity.newSheet();
                String header = playerActivity.title;
                // A blank title falls back to the pl_pleer string for the sheet header.
                if (StringsKt.isBlank(header)) {
                    header = playerActivity.getString(R.string.pl_pleer);
                }
                BottomSheet.addHeader(sheet, header, playerActivity.getString(R.string.pl_nastroyki_pleera), null, false, 28);

                String subtitlesTitle = playerActivity.getString(R.string.br_subtitry);
                // The subtitle row carries a note only while pauseOnCue is on.
                String pauseNote = playerActivity.pauseEachCue
                        ? playerActivity.getString(R.string.pl_pauza_na_kazhdoy_replike) : null;
                String subtitles;
                // A negative selectedTrack with a jimakuTag shows the downloaded label. No
                // embedded tracks, a missing track or a null label shows pl_net. Otherwise the
                // track is labelled with a 1-based number, e.g. selectedTrack 0 gives 1.
                if (playerActivity.selectedTrack < 0 && playerActivity.jimakuTag != null) {
                    subtitles = playerActivity.getString(R.string.pl_skachannye);
                } else if (((List) playerActivity.embeddedTracks).isEmpty()) {
                    subtitles = playerActivity.getString(R.string.pl_net);
                } else {
                    MkvTrack subtrack = (MkvTrack) CollectionsKt.getOrNull((List) playerActivity.embeddedTracks, playerActivity.selectedTrack);
                    if (subtrack != null) {
                        subtitles = TrackLabels.label(playerActivity.selectedTrack + 1, subtrack.name, subtrack.language);
                        if (subtitles == null) {
                            subtitles = playerActivity.getString(R.string.pl_net);
                        }
                    } else {
                        subtitles = playerActivity.getString(R.string.pl_net);
                    }
                }
                PlayerActivity.addSheetRow(playerActivity, sheet, subtitlesTitle, pauseNote, subtitles, false, new PlayerActionTask(playerActivity, 1), 24);

                String audioTitle = playerActivity.getString(R.string.pl_zvukovaya_dorozhka);
                PlaybackEngine engine = playerActivity.engine;
                ArrayList list = engine.audioTracks();
                int size = list.size();
                EngineTrack selected = null;
                // The audio row shows the label of the first track flagged selected, or no value
                // when none is.
                for (int k = 0; k < size; k++) {
                    EngineTrack item = (EngineTrack) list.get(k);
                    if (item.selected) {
                        selected = item;
                        break;
                    }
                }
                PlayerActivity.addSheetRow(playerActivity, sheet, audioTitle, null, selected != null ? selected.label : null, false, new PlayerActionTask(playerActivity, 2), 26);

                String speedTitle = playerActivity.getString(R.string.pl_skorost);
                PlaybackEngine speedEngine = playerActivity.engine;
                v0.z_2 mediaPlayer = speedEngine.player;
                mediaPlayer.E();
                // The speed value is read from the player after E() and formatted by
                // AppUtilsKt.formatSpeed.
                PlayerActivity.addSheetRow(playerActivity, sheet, speedTitle, null, AppUtilsKt.formatSpeed(mediaPlayer.Y.o.a), false, new PlayerActionTask(playerActivity, 3), 26);

                String sleepTitle = playerActivity.getString(R.string.br_taymer_sna);
                SleepTimer sleepTimer = playerActivity.сон;
                PlayerActivity.addSheetRow(playerActivity, sheet, sleepTitle, null, sleepTimer.state.label(), false, new PlayerActionTask(playerActivity, 4), 26);

                String nextEpisodeTitle = playerActivity.getString(R.string.pl_next_episode);
                // next_episode counts as on when it has never been stored.
                BottomSheet.addToggleRow(sheet, nextEpisodeTitle, playerActivity.getPrefs().getBoolean("next_episode", true),
                        playerActivity.getString(R.string.pl_next_episode_sub), new PlayerActionHandler(playerActivity, 18), 8);

                String backgroundTitle = playerActivity.getString(R.string.bg_igrat_v_fone);
                BottomSheet.addToggleRow(sheet, backgroundTitle, playerActivity.bgPlay,
                        playerActivity.getString(R.string.bg_igrat_v_fone_sub), new PlayerActionHandler(playerActivity, 19), 8);

                String infoTitle = playerActivity.getString(R.string.pl_svedeniya_o_video);
                // Rows use PlayerActionTask indices 1 to 5 and 7, and the two toggles use
                // PlayerActionHandler 18 and 19. The sheet is shown only after all rows are added.
                PlayerActivity.addSheetRow(playerActivity, sheet, infoTitle, null, null, false, new PlayerActionTask(playerActivity, 5), 30);

                String openTitle = playerActivity.getString(R.string.pl_otkryt_drugoy_fayl);
                PlayerActivity.addSheetRow(playerActivity, sheet, openTitle, null, null, false, new PlayerActionTask(playerActivity, 7), 30);
                sheet.show();
                return;
            }
            case 6: {
                SubtitleLinesView loop = playerActivity.rail;
                // lastTouchTime is zeroed before scrollToActive(true) runs; lastInputAt is left
                // unchanged.
                loop.lastTouchTime = 0L;
                loop.scrollToActive(true);
                return;
            }
            case 7: {
                playerActivity.lastInputAt = System.currentTimeMillis();
                ((OrientationController) playerActivity.fullscreenBinder.getValue())
                        .applyOrientation(playerActivity.getResources().getConfiguration().orientation != 2);
                return;
            }
            case 8: {
                // From RAIL it switches to restorePanelMode; from any other mode it switches to
                // RAIL.
                playerActivity.setPanelMode(playerActivity.panelMode == rail ? playerActivity.restorePanelMode : rail);
                return;
            }
            case 9: {
                playerActivity.lastInputAt = System.currentTimeMillis();
                ((OrientationController) playerActivity.fullscreenBinder.getValue())
                        .applyOrientation(playerActivity.getResources().getConfiguration().orientation != 2);
                return;
            }
            default: {
                playerActivity.setPanelMode(rail);
                return;
            }
        }
    }
}
