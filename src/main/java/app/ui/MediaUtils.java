/*
 * Reads media fields from JSON with defaults and bounds, and checks whether a link points into the
 * podcasts section. Each helper returns a fallback (0, "" or false) instead of throwing on missing
 * or malformed input.
 */
package app.ui;

import java.net.URI;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import app.util.RangeCoercionKt;

public abstract class MediaUtils {
    public static final Set mediaActions = SetsKt.setOf(new String[]{"play", "pause", "next", "prev", "seek"});

    // Missing, non-numeric and non-finite values give 0; others are clamped to 0..48 hours in ms
    public static final long optDuration(JSONObject json, String key) {
        Object value = json.opt(key);
        Double finite = null;
        Number number = value instanceof Number ? (Number) value : null;
        if (number != null) {
            double doubleValue = number.doubleValue();
            // NaN fails this comparison and infinities exceed MAX_VALUE, so both fall through to
            // 0; 1500.7 gives 1500 after the cast, -5 gives 0 and 2.0e8 gives 172800000.
            Double d = Math.abs(doubleValue) <= Double.MAX_VALUE ? Double.valueOf(doubleValue) : null;
            if (d != null) {
                finite = Double.valueOf(d.doubleValue());
            }
        }
        if (finite != null) {
            return RangeCoercionKt.coerceIn((long) finite.doubleValue(), 0L, 172800000L);
        }
        return 0L;
    }

    public static final String optTrimmedString(JSONObject json, String key) {
        Object value = json.opt(key);
        // Non-string values such as numbers or JSONObject.NULL count as absent and give "".
        if (!(value instanceof String)) {
            value = null;
        }
        String text = (String) value;
        if (text == null) {
            text = "";
        }
        return StringsKt.take(StringsKt.trim(text).toString(), 200);
    }

    // "vol" from 0 to 1; a missing, non-numeric or NaN value plays at full volume
    public static float readVolume(JSONObject json) {
        double vol = json.optDouble("vol", 1.0);
        return Double.isNaN(vol) ? 1.0f : (float) Math.max(0.0, Math.min(1.0, vol));
    }

    // A page of one YouTube video, whose playback position and cues are followed
    public static boolean isVideoUrl(String url) {
        return url != null && YoutubeLinks.videoIdOf(url) != null;
    }

    public static boolean isPodcastPath(String url, String base) {
        if (url == null || !UrlUtils.isSafeLink(url, base)) {
            return false;
        }
        try {
            String rawPath = new URI(url).getRawPath();
            if (rawPath == null) {
                rawPath = "";
            }
            // A path like "/entertainment/podcastsX" is rejected, because only the exact path or
            // the path followed by "/" qualifies.
            return rawPath.equals("/entertainment/podcasts") || StringsKt.startsWith(rawPath, "/entertainment/podcasts/", false);
        } catch (Exception e) {
            return false;
        }
    }
}
