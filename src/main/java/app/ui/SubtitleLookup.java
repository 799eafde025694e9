/*
 * Looks up a word the user picked in the player's subtitles: playback pauses when the user wants
 * it to, and the lookup card opens over the player with the cue's text as the sentence.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;

public final class SubtitleLookup {
    public final PlayerActivity activity;

    public SubtitleLookup(PlayerActivity activity) {
        this.activity = activity;
    }

    /** start and end are the picked range within the current cue's text, or null for all of it. */
    public final void lookup(String text, Integer start, Integer end) {
        PlayerActivity activity = this.activity;
        String word = text;
        if (start != null && end != null && 0 <= start && start < end && end <= text.length()) {
            word = text.substring(start, end);
        }
        PlaybackEngine engine = activity.engine;
        if (engine != null && engine.isPlaying() && activity.getPrefs().getBoolean("video_lookup_pause", true)) {
            engine.pause();
        }
        LookupRequest request = new LookupRequest(word, text, activity.skin, null, null, null, null, null, null, false, null, 16 | 32 | 64 | 128 | 256 | 512 | 1024);
        LensManager.INSTANCE.showLens(activity, request);
    }
}
