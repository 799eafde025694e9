/*
 * How the player's audio is described to the system: its content type (speech, music, movie ...).
 */
package app.media;

import android.media.AudioAttributes;

public final class AudioAttributesConfig {
    public static final AudioAttributesConfig DEFAULT = new AudioAttributesConfig(AudioAttributes.CONTENT_TYPE_MOVIE);

    public final int contentType;

    public AudioAttributesConfig(int contentType) {
        this.contentType = contentType;
    }
}
