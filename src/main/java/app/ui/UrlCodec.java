/*
 * Three unrelated static helpers: percent-encoding a value like a browser's URI component encoder,
 * building a trimmed pair of strings within length limits, and turning a score string into a
 * playback volume for speech. Each method stands alone and shares no state.
 */
package app.ui;

import app.util.RangeCoercionKt;

import java.net.URLEncoder;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Helpers for encoding URL parts, making trimmed word pairs and computing the TTS volume. */
public final class UrlCodec {

    /** は or へ followed by one or more hiragana or long-vowel marks. */
    public static final Regex kanaPattern = new Regex("[\u306f\u3078][\u3041-\u3096\u30fc]+");

    /**
     * URLEncoder produces form encoding, so '+' becomes %20 and the five characters ! ' ( ) ~,
     * which URLEncoder escapes, are restored. For example "a b!" becomes "a%20b!". A literal plus
     * sign was already encoded as %2B, so the replace changes only spaces.
     */
    public static String encodeUriComponent(String value) {
        try {
            String encoded = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
            return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(encoded, "%21", "!", false), "%27", "'", false), "%28", "(", false), "%29", ")", false), "%7E", "~", false);
        } catch (Throwable e) {
            // The checked exception from the UTF-8 charset lookup passes through undeclared, not
            // wrapped.
            throw rethrow(e);
        }
    }

    /**
     * Null inputs count as empty. The result is null unless both trimmed strings have 1 to 64
     * characters: " cat " with "" gives null, while " cat " with "dog" gives the pair ("cat",
     * "dog").
     */
    public static Pair newPairOrNull(String front, String back) {
        String f = StringsKt.trim(front != null ? front : "").toString();
        String b = StringsKt.trim(back != null ? back : "").toString();
        if (f.length() == 0 || b.length() == 0 || f.length() > 64 || b.length() > 64) return null;
        return new Pair(f, b);
    }

    public static float volumeGain(String scores) {
        // Volume is master² × (the TTS category's slider)² × the TTS gain in dB,
        // clamped to [0, 1] and rounded to four decimals.
        AudioSettings sc = ScoreRules.INSTANCE.parseScores(scores);
        ((Map) ScoreRules.weights).containsKey("tts");
        String cat = (String) ((Map) ScoreRules.categories).get("tts");
        // Only the category names media, voice and trainers pick a slider. A missing or other
        // category leaves g null, so the category factor stays 1.0.
        Integer g = cat == null ? null : cat.equals("media") ? sc.media : cat.equals("voice") ? sc.voice : cat.equals("trainers") ? sc.trainers : null;
        // Percent values are clamped before scaling, so 150 acts as 100 and -5 acts as 0.
        double m = RangeCoercionKt.coerceIn(sc.master, 0, 100) / 100.0;
        double slider = 1.0;
        if (g != null) {
            double s = RangeCoercionKt.coerceIn(g, 0, 100) / 100.0;
            slider = s * s;
        }
        // The tts weight is read as decibels: -6 gives 10^(-0.3) ≈ 0.501. For example, master 80
        // and slider 50 with 0 dB give 0.64 × 0.25 × 1 = 0.16.
        double vol = m * m * slider * Math.pow(10.0, ((Number) MapsKt.getValue((Map) ScoreRules.weights, "tts")).doubleValue() / 20.0);
        // A NaN or infinite product falls back to full volume before the clamp.
        if (Double.isNaN(vol) || Double.isInfinite(vol)) vol = 1.0;
        vol = RangeCoercionKt.coerceIn(vol, 0.0, 1.0);
        // Rounding keeps four decimals, so 0.501187 becomes 0.5012.
        return (float) (Math.round(vol * 10000.0) / 10000.0);
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so any Throwable, checked or not, escapes
        // callers that declare nothing.
        throw (T) thrown;
    }
}
