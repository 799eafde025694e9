/*
 * A deferred action that, when invoked, sets the player activity's rail note to describeProgress
 * of the stored progress value. Every mode value routes to the same call, and it always returns
 * Unit.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerSeekTask implements Function0 {
    public final int mode;

    public final PlayerActivity activity;

    public final float progress;

    public PlayerSeekTask(PlayerActivity playerActivity, float progress, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        String[] strArr = PlayerActivity.VIDEO_MIME_TYPES;
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        // The progress captured at construction is used, not a fresh reading at call time.
        float f = this.progress;
        switch (i) {
            case 0:
                playerActivity.setRailNote(playerActivity.describeProgress(f));
                break;
            default:
                playerActivity.setRailNote(playerActivity.describeProgress(f));
                break;
        }
        return unit;
    }
}
