/*
 * Holds fixed key tables and converts between a four-part, comma-separated score line and
 * AudioSettings. Each part is turned into a whole percent.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class ScoreRules {

public static final ScoreRules INSTANCE = new ScoreRules();

/**
 * Pairs each key with one of the groups voice, media or trainers.
 */
public static final Object categories;

/**
 * Pairs each of those keys, plus ui, with a fixed double.
 */
public static final Object weights;

static {
Pair p0 = new Pair("tts", "voice");
Pair p1 = new Pair("human", "voice");
Pair p2 = new Pair("vox", "voice");
Pair p3 = new Pair("jlpt", "voice");
Pair p4 = new Pair("clip", "media");
Pair p5 = new Pair("video", "media");
Pair p6 = new Pair("pitch", "trainers");
Pair p7 = new Pair("numbers", "trainers");
Pair p8 = new Pair("trainerRef", "trainers");
Pair p9 = new Pair("recording", "trainers");
categories = MapsKt.mapOf(new Pair[]{p0, p1, p2, p3, p4, p5, p6, p7, p8, p9});

Pair q0 = new Pair("tts", Double.valueOf(-2.5));
Pair q1 = new Pair("human", Double.valueOf(-3.0));
Pair q2 = new Pair("vox", Double.valueOf(0.0));
Pair q3 = new Pair("jlpt", Double.valueOf(-1.0));
Pair q4 = new Pair("clip", Double.valueOf(0.0));
Pair q5 = new Pair("video", Double.valueOf(0.0));
Pair q6 = new Pair("pitch", Double.valueOf(0.0));
Pair q7 = new Pair("numbers", Double.valueOf(0.0));
Pair q8 = new Pair("trainerRef", Double.valueOf(-8.5));
Pair q9 = new Pair("recording", Double.valueOf(0.0));
Pair q10 = new Pair("ui", Double.valueOf(-7.7));
weights = MapsKt.mapOf(new Pair[]{q0, q1, q2, q3, q4, q5, q6, q7, q8, q9, q10});
}

public final AudioSettings parseScores(String line) {
List parts = StringsKt.split(line == null ? "" : line, new char[]{','}, false, 0);
// A null line is treated as empty. Any part count other than four gives 100 for all four settings.
if (parts.size() != 4) {
AudioSettings INSTANCE = new AudioSettings(100, 100, 100, 100);
return INSTANCE;
}
Object p0 = parts.get(0);
Object p1 = parts.get(1);
Object p2 = parts.get(2);
Object p3 = parts.get(3);
return new AudioSettings(toPercent(this, p0), toPercent(this, p1), toPercent(this, p2), toPercent(this, p3));
}

/**
 * Numbers are used directly and strings are parsed after j6.i_2.G. Empty, unparsable, other-typed,
 * NaN or infinite input all give 100.
 */
public static int toPercent(ScoreRules rules, Object value) {
boolean v;
double d;
if (value instanceof Number) {
d = ((Number) value).doubleValue();
} else if (value instanceof String) {
String it = StringsKt.trim((String) value).toString();
if (it.length() != 0) {
Double parsed = StringsKt.toDoubleOrNull(StringsKt.trim(it).toString());
if (parsed != null) {
d = parsed.doubleValue();
} else {
d = Double.NaN;
}
} else {
d = Double.NaN;
}
} else {
d = Double.NaN;
}
v = Double.isNaN(d);
if (!v && !Double.isInfinite(d)) {
// Math.round turns 42.6 into 43, which is then passed with bounds 0 and 100 to i4.j6_2.d.
long low = Math.round(d);
return (int) RangesKt.coerceIn(low, 0L, 100L);
}
return 100;
}

/**
 * Writes master, voice, media and trainers in that order, such as 80,100,50,0. The result always
 * has the four parts parseScores requires.
 */
public static String formatScores(AudioSettings settings) {
StringBuilder sb = new StringBuilder();
sb.append(settings.master);
sb.append(",");
sb.append(settings.voice);
sb.append(",");
sb.append(settings.media);
sb.append(",");
sb.append(settings.trainers);
return sb.toString();
}

}
