/*
 * Routes media-session transport callbacks either to the playback service or to the
 * NotificationController kept in the static BgPlaybackService.player. Stop and the "close" custom
 * action end playback through the service. Pause, play, seek and skip go to the controller, and
 * each does nothing while that static field is null.
 */
package app.ui;

import android.os.Bundle;

import fun.garvevia.app.BgPlaybackService;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSessionCallback extends android.media.session.MediaSession.Callback {
    public final BgPlaybackService service;

    public PlaybackSessionCallback(BgPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onCustomAction(String action, Bundle bundle) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Any custom action other than "close" is ignored.
        if (action.equals("close")) {
            BgPlaybackService bgPlaybackService = this.service;
            NotificationController controller = BgPlaybackService.player;
            bgPlaybackService.stopPlayback();
        }
    }

    @Override
    public final void onPause() {
        NotificationController controller = BgPlaybackService.player;
        if (controller != null) {
            controller.refresh();
        }
    }

    @Override
    public final void onPlay() {
        NotificationController controller = BgPlaybackService.player;
        if (controller != null) {
            controller.dismiss();
        }
    }

    @Override
    public final void onSeekTo(long j) {
        NotificationController controller = BgPlaybackService.player;
        if (controller != null) {
            // The requested session position is passed unchanged to setLastUpdated.
            controller.setLastUpdated(j);
        }
    }

    @Override
    public final void onSkipToNext() {
        NotificationController controller = BgPlaybackService.player;
        if (controller != null) {
            // Skip next passes 1 and skip previous passes -1, so the sign alone carries the
            // direction.
            controller.setPriority(1);
        }
    }

    @Override
    public final void onSkipToPrevious() {
        NotificationController controller = BgPlaybackService.player;
        if (controller != null) {
            controller.setPriority(-1);
        }
    }

    @Override
    public final void onStop() {
        BgPlaybackService bgPlaybackService = this.service;
        NotificationController controller = BgPlaybackService.player;
        bgPlaybackService.stopPlayback();
    }
}
