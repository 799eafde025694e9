/*
 * Listens for decoder initialization and copies the video or audio decoder name onto the owning
 * PlaybackEngine, but only while its debugFlag is enabled; otherwise the name is only null-checked
 * and dropped. Each new initialization overwrites the previous name.
 */
package app.ui;

import analytics.AnalyticsEventTime;
import analytics.DecoderEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class DecoderNameListener implements DecoderEventListener {
    public final PlaybackEngine owner;

    public DecoderNameListener(PlaybackEngine owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        if (owner.debugFlag.isEnabled())
            owner.videoDecoderName = decoderName;
    }

    @Override
    public final void onAudioDecoderInitialized(AnalyticsEventTime eventTime, String decoderName) {
        Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        if (owner.debugFlag.isEnabled())
            owner.audioDecoderName = decoderName;
    }
}
