/*
 * Recognises YouTube video pages: finds the video id in a watch, shorts, embed, live or youtu.be
 * address.
 */
package app.ui;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class YoutubeLinks {
    /** The eleven-character id after "v=" of a watch page, or after /shorts/, /embed/, /live/ or youtu.be/. */
    public static final Regex pattern = new Regex("^https?://(?:[A-Za-z0-9-]+\\.)*(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|shorts/|embed/|live/)|youtu\\.be/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");

    /** The video id of the address, or null when it names no video. */
    public static String videoIdOf(String url) {
        MatchResult match = pattern.find(url, 0);
        return match == null ? null : match.getGroupValues().get(1);
    }
}
