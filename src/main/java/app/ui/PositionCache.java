/*
 * Remembers long positions under two kinds of key: an exact page and name, or a shape key that
 * ignores digit tokens in the name. The constructor loads tab-separated entries, store writes both
 * keys, and lookup tries the exact key first.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PositionCache {

public final LinkedHashMap entries = new LinkedHashMap();

public PositionCache(String text) {

List src = StringsKt.split(text, new char[]{'\n'}, false, 0);

Iterable it = src;

for (Object elem : it) {

String line = (String) elem;

int tab = StringsKt.indexOf(line, '\t', 0, false);

if (tab > 0) {

String s = line.substring(0, tab);

Intrinsics.checkNotNullExpressionValue(s, "substring(...)");

Long pos = StringsKt.toLongOrNull(s);

if (pos != null) {

String key = line.substring(tab + 1);

Intrinsics.checkNotNullExpressionValue(key, "substring(...)");

// Removing before putting moves a repeated key to the end of the LinkedHashMap order, which would
// otherwise keep the key's first slot.
entries.remove(key);

entries.put(key, pos);

}

}

}

}

// Key shared by names that differ only in tokens containing digits.
public static String readingKey(String text, String name) {

Intrinsics.checkNotNullParameter(name, "имя");

String base = StringsKt.trim(name).toString();

Locale locale = Locale.ROOT;

String lower = base.toLowerCase(locale);

Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");

int dot = StringsKt.lastIndexOf(lower, '.', StringsKt.getLastIndex(lower), false);

String stem = dot > 0 ? lower.substring(0, dot) : lower;

// Each run of lowercase letters and digits that contains a digit becomes '#'. "s01e05 finale"
// gives "# finale", which keeps six letters, while "ep12 part3" gives "# #" and returns null
// below.
Pattern tok = Pattern.compile("[a-z\\p{N}]*\\p{N}[a-z\\p{N}]*");

Intrinsics.checkNotNullExpressionValue(tok, "compile(...)");

Matcher m = tok.matcher(stem);

String normalized = m.replaceAll("#");

Intrinsics.checkNotNullExpressionValue(normalized, "replaceAll(...)");

// With no digit token there is no shape key.
if (normalized.equals(stem)) {

return null;

}

int letters = 0;

for (int i = 0; i < normalized.length(); i++) {

if (Character.isLetter(normalized.charAt(i))) {

letters++;

}

}

if (letters < 2) {

return null;

}

String ext = dot > 0 ? lower.substring(dot) : "";

normalized = normalized + ext;

String lowerText = text.toLowerCase(locale);

Intrinsics.checkNotNullExpressionValue(lowerText, "toLowerCase(...)");

// The r: prefix keeps shape keys apart from v: exact keys. The lowercased text is part of the key,
// so shapes are shared only within one text.
String raw = "r:" + lowerText + "|" + normalized;

return StringsKt.replace(StringsKt.replace(raw, '\n', ' ', false), '\r', ' ', false);

}

/** The exact key of a page and name, as store writes it. */
public final String keyFor(String text, String page, String name) {

return ("v:" + page + "|" + name).replace('\n', ' ').replace('\r', ' ');

}

public final void store(long position, String text, String page, String name) {

Intrinsics.checkNotNullParameter(page, "страница");

Intrinsics.checkNotNullParameter(name, "имя");

String raw = "v:" + page + "|" + name;

String key = StringsKt.replace(StringsKt.replace(raw, '\n', ' ', false), '\r', ' ', false);

entries.remove(key);

entries.put(key, position);

String shape = readingKey(text, name);

if (shape != null) {

entries.remove(shape);

entries.put(shape, position);

}

// Caps the map at 400 entries, each time removing the key that s5.j_2.r picks from the key set.
while (entries.size() > 400) {

Set maps = entries.keySet();

Intrinsics.checkNotNullExpressionValue(maps, "<get-keys>(...)");

entries.remove(CollectionsKt.first(maps));

}

}

public final SeekPosition lookup(String text, String page, String name) {

Intrinsics.checkNotNullParameter(page, "страница");

Intrinsics.checkNotNullParameter(name, "имя");

String raw = "v:" + page + "|" + name;

String key = StringsKt.replace(StringsKt.replace(raw, '\n', ' ', false), '\r', ' ', false);

Long exact = (Long) entries.get(key);

if (exact != null) {

return new SeekPosition(exact.longValue(), false);

}

String shape = readingKey(text, name);

if (shape != null) {

Long shared = (Long) entries.get(shape);

// A shared position of zero counts as no match. The true flag marks a result found through the
// shape key.
if (shared != null && shared != 0L) {

return new SeekPosition(shared.longValue(), true);

}

}

return null;

}

}
