/*
 * One Function1 whose kind, fixed at construction, picks which of many unrelated one-argument
 * mappings invoke runs. The mappings range from OCR glyph and line getters and MIME decoder probes
 * to throwable walkers and URL rewriting. The caller must pass an argument of the type the chosen
 * case casts to; any other type fails with ClassCastException. Cases that call
 * checkNotNullParameter also throw on null. Cases that return Unit.INSTANCE act as callbacks whose
 * result carries nothing: most do nothing, and kind 5 runs a dictionary script when its flag is
 * true.
 */
package app.ui;

import android.os.Handler;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import fun.garvevia.app.MainActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class ValueMapper implements Function1 {
    /**
     * Set once in the constructor and never changed, so an instance always runs the same case.
     */
    public final int kind;

    public ValueMapper(PlaybackEngine engine, int kind) {
        this.kind = kind;
    }

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                OtaResult it = (OtaResult) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            }
            case 2: {
                // The signed byte is masked to 0..255 before formatting as two lowercase hex
                // digits, so -1 gives "ff" rather than a sign-extended "ffffffff", and 10 gives
                // "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) value).byteValue() & 0xFF)}, 1));
            }
            case 3: {
                List it = (List) value;
                return Unit.INSTANCE;
            }
            case 4: {
                JSONObject it = (JSONObject) value;
                // optString returns an empty string for a missing key, so an absent name variant
                // is passed as an empty string.
                return CollectionsKt.listOf(new String[]{it.optString("name"), it.optString("english_name"), it.optString("japanese_name")});
            }
            case 5:
                // Unboxing means a null argument throws here; on false nothing runs.
                if (((Boolean) value).booleanValue()) {
                    Handler handler = OfflineDictionary.mainHandler;
                    OfflineDictionary.evaluateScript("window.__nmnLens&&__nmnLens.warm()");
                }
                return Unit.INSTANCE;
            case 6: {
                ViewCard c = (ViewCard) value;
                Intrinsics.checkNotNullParameter(c, "c");
                return androidx.media3.decoder.ffmpeg.i_2.l(c.japanese, "|", c.kana);
            }
            case 7: {
                String l = (String) value;
                Intrinsics.checkNotNullParameter(l, "l");
                // Removes one bracketed group only when it ends the line, e.g. "食べる【たべる】" becomes
                // "食べる". "A【x】B" is unchanged because the group is not at the end.
                return Pattern.compile("【[^】]*】$").matcher(l).replaceAll("");
            }
            case 8: {
                String it = (String) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Prefixes the text with an arrow separator, e.g. "x" becomes " ← x".
                return " ← ".concat(it);
            }
            case 9: {
                String it = (String) value;
                boolean sessionStarted = MainActivity.sessionStarted;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            }
            case 10: {
                OcrChar it = (OcrChar) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // The character text is returned as is; kind 18 returns the same value
                // for the same type.
                return it.ch;
            }
            case 11: {
                LineGroup it = (LineGroup) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Kinds 11 and 13 both yield the line group's top edge, and 12 and 14 its bottom
                // edge, boxed as Float.
                return Float.valueOf(it.metrics.top);
            }
            case 12: {
                LineGroup it = (LineGroup) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Float.valueOf(it.metrics.bottom);
            }
            case 13: {
                LineGroup it = (LineGroup) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Float.valueOf(it.metrics.top);
            }
            case 14: {
                LineGroup it = (LineGroup) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Float.valueOf(it.metrics.bottom);
            }
            case 15: {
                OcrRawSymbol it = (OcrRawSymbol) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.text;
            }
            case 16: {
                TextLayout it = (TextLayout) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Kinds 16 and 17 read the layout's bounds top and bottom, and kind 19 its text.
                return Float.valueOf(it.bounds.top);
            }
            case 17: {
                TextLayout it = (TextLayout) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Float.valueOf(it.bounds.bottom);
            }
            case 18: {
                OcrChar it = (OcrChar) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.ch;
            }
            case 19: {
                TextLayout it = (TextLayout) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.text;
            }
            case 20: {
                Unit it = (Unit) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            }
            case 21: {
                String mime = (String) value;
                Intrinsics.checkNotNullParameter(mime, "mime");
                // equals runs first, so isSupported is consulted only for exactly "video/mp4v-es".
                // Every other MIME yields false.
                return mime.equals("video/mp4v-es") && PlaybackEngine.isSupported(mime);
            }
            case 22: {
                String mime = (String) value;
                Intrinsics.checkNotNullParameter(mime, "mime");
                return PlaybackEngine.isSupported(mime);
            }
            case 23: {
                String mime = (String) value;
                Intrinsics.checkNotNullParameter(mime, "mime");
                Object orFailure;
                try {
                    // Asks media3 for decoders of this MIME with no secure or tunneling
                    // requirement. True means at least one decoder exists.
                    Collection result = MediaCodecUtil.getDecoderInfos(mime, false, false);
                    Intrinsics.checkNotNullExpressionValue(result, "getDecoderInfos(...)");
                    orFailure = Boolean.valueOf(!result.isEmpty());
                } catch (Throwable th) {
                    orFailure = new Result.Failure(th);
                }
                // A failed query collapses to false, so a MIME that cannot be queried reads the
                // same as one with no decoder.
                if (orFailure instanceof Result.Failure) {
                    orFailure = false;
                }
                return (Boolean) orFailure;
            }
            case 24: {
                Pair it = (Pair) value;
                Intrinsics.checkNotNullParameter(it, "it");
                return ((TrackFacts) it.getFirst()).kind;
            }
            case 25: {
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "it");
                String str = ((TrackFacts) pair.getFirst()).id;
                Integer num;
                if (str != null) {
                    num = StringsKt.toIntOrNull(str);
                    if (num != null) {
                        return num;
                    }
                }
                // Reached when the id is null or its conversion yields null. Integer.MAX_VALUE is
                // the largest Integer, so such tracks get the highest possible key.
                num = Integer.MAX_VALUE;
                return num;
            }
            case 26: {
                Throwable it = (Throwable) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Returns null when the throwable has no cause.
                return it.getCause();
            }
            case 27: {
                Throwable x = (Throwable) value;
                Intrinsics.checkNotNullParameter(x, "it");
                StackTraceElement[] st = x.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(st, "getStackTrace(...)");
                // A trace with no frames uses the empty sequence instead of wrapping the empty
                // array.
                return SequencesKt.take(st.length == 0 ? SequencesKt.emptySequence() : ArraysKt.asSequence(st), 40);
            }
            case 28: {
                // Reduces a site URL to its path without query, fragment, build stamp or "/web/" prefix
                MatchResult m = (MatchResult) value;
                Intrinsics.checkNotNullParameter(m, "m");
                Locale locale = Locale.ROOT;
                // The lowercase copy is only used for the prefix checks. Substrings are cut from
                // the original value, so the returned path keeps its case.
                String u = m.getValue().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(u, "toLowerCase(...)");
                String path;
                // Each branch cuts exactly its prefix length: 35, 20 and 38 characters. This first
                // prefix ends in a slash that is cut away, so a slash is put back in front.
                if (StringsKt.startsWith(u, "https://appassets.site.example/nmn/", false)) {
                    String substring = m.getValue().substring(35);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    path = "/".concat(substring);
                } else if (StringsKt.startsWith(u, "https://site.example", false)) {
                    path = m.getValue().substring(20);
                    Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
                    // A bare origin with nothing after it becomes the root path.
                    if (path.length() == 0) path = "/";
                } else if (StringsKt.startsWith(u, "https://site-files.cdn.storage.example", false)) {
                    path = m.getValue().substring(38);
                    Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
                    if (path.length() == 0) path = "/";
                } else {
                    // An origin matching none of the three prefixes is masked by a placeholder
                    // instead of a path.
                    return "<url>";
                }
                String noQuery = StringsKt.substringBefore(StringsKt.substringBefore(path, '?', path), '#', StringsKt.substringBefore(path, '?', path));
                // Only a stamp at the very start with three dot-separated numbers is collapsed,
                // e.g. "/b/1.2.3/app.js" becomes "/app.js".
                String noStamp = Pattern.compile("^/b/\\d+\\.\\d+\\.\\d+/").matcher(noQuery).replaceAll("/");
                Intrinsics.checkNotNullExpressionValue(noStamp, "replaceAll(...)");
                String stripped = StringsKt.removePrefix(noStamp, "/web/");
                String decoded = StringsKt.startsWith(stripped, "/", false) ? stripped : "/".concat(stripped);
                return decoded == null ? "<url>" : decoded;
            }
            default: {
                MatchResult it = (MatchResult) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // The pattern must have at least one capturing group. groupValues holds the whole
                // match at index 0, so index 1 is the first group, and a pattern without groups
                // throws IndexOutOfBoundsException.
                return (CharSequence) it.getGroupValues().get(1);
            }
        }
    }
}
