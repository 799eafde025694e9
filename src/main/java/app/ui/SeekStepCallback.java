/*
 * Turns a Float delivered through the callback into a seek on the player. It posts a
 * PlayerSeekTask carrying that value through postOnMain with the stored position. variant 0 builds
 * the task with mode 0, and every other variant uses mode 1.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekStepCallback implements Function1 {
    public final int variant;
    public final PlayerActivity activity;
    public final int position;

    public SeekStepCallback(int position, int variant, PlayerActivity playerActivity) {
        this.variant = variant;
        this.activity = playerActivity;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        int position = this.position;
        PlayerActivity playerActivity = this.activity;
        // The argument must be a Float; anything else throws ClassCastException before the task is
        // posted.
        float floatValue = ((Float) obj).floatValue();
        switch (variant) {
            case 0:
                String[] strings = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.postOnMain(position, new PlayerSeekTask(playerActivity, floatValue, 0));
                return unit;
            default:
                String[] strings2 = PlayerActivity.VIDEO_MIME_TYPES;
                playerActivity.postOnMain(position, new PlayerSeekTask(playerActivity, floatValue, 1));
                return unit;
        }
    }
}
