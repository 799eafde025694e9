/*
 * Starts a MediaPlayer once it is prepared, but only if it still belongs to the latest playback
 * request, and then asks for audio focus for the clip's length.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import app.core.PlayerRef;

public final class PreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final int requestId;
    public final MediaPlayer player;
    public final Context context;

    public PreparedListener2(int requestId, MediaPlayer player, Context context) {
        this.requestId = requestId;
        this.player = player;
        this.context = context;
    }

    @Override
    public final void onPrepared(MediaPlayer preparedPlayer) {
        int activeRequestId = ReplyUtils.activeRequestId;
        // A stale preparation from an earlier request or a replaced player is ignored. That player
        // is neither started nor released here.
        if (this.requestId != activeRequestId || ReplyUtils.activePlayer != this.player) {
            return;
        }
        preparedPlayer.start();
        PlayerRef playerRef = AudioFocusHelper.state;
        long duration = preparedPlayer.getDuration();
        // getDuration is in milliseconds and may be -1 when the length is unknown. That value is
        // passed on unchanged.
        AudioFocusHelper.requestFocusFor(this.context, duration);
    }
}
