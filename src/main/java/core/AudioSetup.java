/*
 * Audio attributes of the card voice clips the shell plays: speech content routed as media, so
 * they follow the media volume and duck other audio like any spoken clip.
 */
package core;

import android.media.AudioAttributes;

public final class AudioSetup {
    public static final AudioAttributes attributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build();

    private AudioSetup() {
    }
}
