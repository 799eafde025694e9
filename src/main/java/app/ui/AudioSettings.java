/*
 * Immutable group of four integer settings, master, voice, media and trainers, with value equality
 * over all four; toString labels it Settings.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

public final class AudioSettings {
    public final int master;
    public final int voice;
    public final int media;
    public final int trainers;

    /**
     * No range is enforced; any int is stored as given.
     */
    public AudioSettings(int master, int voice, int media, int trainers) {
        this.master = master;
        this.voice = voice;
        this.media = media;
        this.trainers = trainers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioSettings)) {
            return false;
        }
        AudioSettings audioSettings = (AudioSettings) obj;
        if (this.master != audioSettings.master) {
            return false;
        }
        if (this.voice != audioSettings.voice) {
            return false;
        }
        if (this.media != audioSettings.media) {
            return false;
        }
        return this.trainers == audioSettings.trainers;
    }

    @Override
    public final int hashCode() {
        // Folds master, voice, media and trainers in that order with a multiplier of 31, which
        // stays consistent with equals because both use the same four fields.
        return Integer.hashCode(this.trainers) + i_2.z(this.media, i_2.z(this.voice, Integer.hashCode(this.master) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return s0.h_2.a(this.master, this.voice, "Settings(master=", ", voice=", ", media=").append(this.media)
                .append(", trainers=").append(this.trainers).append(")").toString();
    }
}
