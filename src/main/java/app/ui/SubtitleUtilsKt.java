/*
 * Turns subtitle text into sorted, merged timed cues. It also finds the cue at a playback
 * position, pairs each cue with the best-overlapping cue of a second list, and builds search
 * queries (title, episode, season) from file names and titles. Both input forms feed the same cue
 * list: blank-line-separated blocks with '-->' timing lines, and ASS-style scripts with Format and
 * Dialogue lines. parseSubtitles relies on parseTimestamp and cleanSubtitleText, then hands every
 * cue to mergeCues, whose start-sorted output is what findCueIndexAt, findActiveCueIndex and
 * matchCueTexts need. All state is static: patterns and word sets are built once in the static
 * initializer and only read afterwards. Smaller helpers decode bytes, format times, map HTTP
 * status codes to localized messages and retry failing IO calls.
 */
package app.ui;

import fun.garvevia.app.R;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class SubtitleUtilsKt {
    public static final Regex stripMarkupPattern;
    public static final Regex stripBracesPattern;
    public static final Regex stripSpacingPattern;
    public static final Regex stripSymbolsPattern;
    public static final Regex newlinePattern;
    public static final Regex spacePattern;
    public static final Regex rubyPattern;
    public static final Regex cleanupPattern;
    public static final Regex scriptInfoHeaderPattern;
    public static final Regex dialogueLinePattern;
    public static final Regex blankLinesPattern;
    public static final Regex numberPattern;
    public static final Regex assFieldPattern;
    public static final Regex formatLinePattern;
    public static final Regex dialogueStartPattern;
    public static final Regex whitespacePattern;
    /**
     * parseTimestamp reads capture groups 1 to 4 of this pattern as hours, minutes, seconds and
     * fraction, and it requires a full match of the trimmed input.
     */
    public static final Regex timestampPattern;
    /**
     * extractSeason tries these in list order and takes the first that matches with a capture
     * group; group 1 is parsed as the season number.
     */
    public static final List seasonPatterns;
    public static final Regex episodePattern;
    public static final Regex separatorPattern;
    public static final Regex seasonEpisodePattern;
    /**
     * isUselessToken rejects a token when its lowercased form, trimmed of . - _ ( and ), is in
     * this set.
     */
    public static final Set stopWords;
    public static final Regex bracketedTitlePattern;
    public static final Regex splitPattern;
    public static final Set junkWords;
    /**
     * parseTitle cuts the token list before the first token whose stripEdgePunctuation form is in
     * this set, unless that token comes first.
     */
    public static final Set titleStopWords;
    public static final Regex extraPattern;
    public static final Regex trailingPunctuationPattern;

    // Binary search for the last cue that starts at or before the given position.
    public static final int findCueIndexAt(List list, long j) {
        // Needs the list sorted by startMs, as mergeCues returns it. Example: starts 0, 1000 and
        // 2000 with j = 1500 give 1; j below 0 gives -1.
        Intrinsics.checkNotNullParameter(list, "cues");
        int i = -1;
        if (list.isEmpty()) {
            return -1;
        }
        int size = list.size() - 1;
        int i2 = 0;
        while (true) {
            if (i2 > size) {
                break;
            }
            // The unsigned shift halves the sum without going negative when the sum overflows int.
            int i3 = (i2 + size) >>> 1;
            // On a hit the candidate is kept and the search moves right, so the last cue starting
            // at or before j wins, even among equal starts.
            if (((MkvCue) list.get(i3)).startMs <= j) {
                i2 = i3 + 1;
                i = i3;
            } else {
                size = i3 - 1;
            }
        }
        return i;
    }

    public static final String cleanSubtitleText(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        // The passes run in a fixed order, so a later pattern sees the text the earlier ones left
        // behind.
        String replaceAll = stripMarkupPattern.replace(str, "");
        String replaceAll2 = stripBracesPattern.replace(replaceAll, "");
        String replaceAll3 = stripSpacingPattern.replace(replaceAll2, "");
        String replaceAll4 = stripSymbolsPattern.replace(replaceAll3, "");
        String replaceAll5 = newlinePattern.replace(replaceAll4, "\n");
        String replaceAll6 = spacePattern.replace(replaceAll5, " ");
        // Keeps only group 1 of a kanji run followed by a bracketed kana reading, so the reading
        // is dropped: "漢字(かんじ)" becomes "漢字".
        String replaceAll7 = rubyPattern.replace(replaceAll6, "$1");
        String replaceWithFunction = cleanupPattern.replace(replaceAll7, new FunctionTable(7));
        // Carriage returns are removed before the final trim, so '\r' never reaches a cue's text.
        return StringsKt.trim(StringsKt.replace(replaceWithFunction, "\r", "", false)).toString();
    }

    public static final String decodeText(byte[] bArr) {
        Charset utf8Charset = Charsets.UTF_8;
        String str = new String(bArr, utf8Charset);
        // U+FFFD is the replacement character the UTF-8 decoder puts in for bytes it cannot read.
        // Its presence makes the code retry the same bytes as Shift_JIS.
        if (!StringsKt.contains(str, (char) 65533, false)) {
            return str;
        }
        try {
            Charset s = Charset.forName("Shift_JIS");
            Intrinsics.checkNotNullExpressionValue(s, "forName(...)");
            return new String(bArr, s);
        } catch (Exception unused) {
            return str;
        }
    }

    public static final ArrayList mergeCues(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            MkvCue mkvCue = (MkvCue) next;
            // Cues with zero or negative duration are dropped before sorting.
            if (mkvCue.endMs > mkvCue.startMs) {
                arrayList2.add(next);
            }
        }
        List sortedWith = CollectionsKt.sortedWith(arrayList2, new SortComparator2(15));
        ArrayList arrayList3 = new ArrayList(sortedWith.size());
        // Holds the normalized text of the cue most recently added, not of every cue seen. A
        // merged cue keeps the same text, so the value stays right after a merge.
        String str = "";
        for (Object obj : sortedWith) {
            MkvCue mkvCue3 = (MkvCue) obj;
            MkvCue mkvCue5 = (MkvCue) CollectionsKt.lastOrNull(arrayList3);
            String text = mkvCue3.text;
            Intrinsics.checkNotNullParameter(text, "text");
            // Whitespace runs become one space and edge spaces are trimmed, so texts differing
            // only in spacing or line breaks count as equal.
            String norm = StringsKt.trim(whitespacePattern.replace(text, " "), ' ');
            if (mkvCue5 != null) {
                long endMs = mkvCue5.endMs;
                // Same text continuing within 200 ms extends the previous cue.
                if (Intrinsics.areEqual(str, norm) && mkvCue3.startMs <= 200L + endMs) {
                    // The cue is replaced, not changed in place, and it takes the larger end, so a
                    // repeat that ends earlier never shortens the merged cue.
                    arrayList3.set(arrayList3.size() - 1, MkvCue.withEnd(Math.max(endMs, mkvCue3.endMs), mkvCue5));
                    continue;
                }
            }
            arrayList3.add(mkvCue3);
            str = norm;
        }
        return arrayList3;
    }

    public static final String formatTime(long j) {
        // Works in whole seconds, truncating milliseconds, and clamps negative input to zero.
        long j2 = j / 1000;
        if (j2 < 0) {
            j2 = 0;
        }
        long j3 = j2 / 3600;
        long j4 = j2 % 3600;
        long j5 = j4 / 60;
        // Example: 3,725,000 ms is 3725 s, which gives h = 1, m = 125 / 60 = 2 and s = 3725 % 60 =
        // 5.
        long j6 = j2 % 60;
        // The three-value format is used only when there is at least one hour; otherwise only
        // minutes and seconds are passed.
        if (j3 > 0) {
            String format = String.format("", Arrays.copyOf(new Object[]{Long.valueOf(j3), Long.valueOf(j5), Long.valueOf(j6)}, 3));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        String format2 = String.format("", Arrays.copyOf(new Object[]{Long.valueOf(j5), Long.valueOf(j6)}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        return format2;
    }

    public static final boolean containsJapanese(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Tests UTF-16 chars against the Hiragana/Katakana block U+3040–U+30FF, CJK Unified
            // Ideographs U+4E00–U+9FFF and Extension A U+3400–U+4DBF. A single match returns true,
            // and an empty string gives false.
            if (('\u3040' <= charAt && charAt < '\u3100') || (('\u4E00' <= charAt && charAt < 40960) || ('\u3400' <= charAt && charAt < 19904))) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isUselessToken(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Lowercasing uses Locale.ROOT, so the result does not depend on the device language. The
        // edge trim makes "(the)" and "the." compare as "the" against stopWords.
        String removeChars = StringsKt.trim(lowerCase, '.', '-', '_', '(', ')');
        if (removeChars.length() == 0 || stopWords.contains(removeChars)) {
            return true;
        }
        Pattern compile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Intrinsics.checkNotNullParameter(removeChars, "input");
        if (compile.matcher(removeChars).matches()) {
            return true;
        }
        Pattern compile2 = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        return compile2.matcher(removeChars).matches();
    }

    public static final String httpErrorMessage(int i, String str, boolean z) {
        // For 401 and 403, z picks one of two resources, and any server message in str is ignored.
        if (i == 401 || i == 403) {
            if (z) {
                return LocaleResources.getFormattedString(R.string.stx_klyuch_jimaku_ne_podoshel_proverte_ego_na);
            }
            return LocaleResources.getFormattedString(R.string.stx_pohozhe_vhod_v_garvevia_sletel_otkroyte);
        } else if (i == 429) {
            // For 429 with z set, str is discarded so the fixed resource is used; without z a
            // non-null server message wins.
            if (z) {
                str = null;
            }
            return str == null ? LocaleResources.getFormattedString(R.string.stx_katalog_prosit_podozhdat_minutu) : str;
        } else if (i >= 500) {
            return z ? LocaleResources.getFormattedString(R.string.stx_jimaku_seychas_ne_otvechaet_poprobuyte) : str == null ? LocaleResources.getFormattedString(R.string.stx_server_garvevia_seychas_ne_otvechaet) : str;
        } else {
            Function2 resolver = LocaleResources.stringFormatter;
            // Any other code, including other 4xx values and codes below 400, yields one formatted
            // message that carries the number.
            return LocaleResources.getFormattedString(R.string.stx_jimaku_otvetil_oshibkoy_1_s, Integer.valueOf(i));
        }
    }

    public static final SubtitleQuery parseFileName(String str) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        // Both '/' and '\' are treated as path separators, so Unix and Windows paths reduce to the
        // bare file name.
        String norm = StringsKt.substringAfterLast(str, '/', str);
        String baseName = StringsKt.substringAfterLast(norm, '\\', norm);
        String name = StringsKt.substringAfterLast(baseName, '.', "");
        int length = name.length();
        // Short alphanumeric suffixes are treated as file extensions and dropped.
        if (1 <= length && length < 5) {
            int i = 0;
            while (true) {
                if (i >= name.length()) {
                    baseName = StringsKt.substringBeforeLast(baseName, '.', baseName);
                    break;
                } else if (!Character.isLetterOrDigit(name.charAt(i))) {
                    break;
                } else {
                    i++;
                }
            }
        }
        String replaceAll = separatorPattern.replace(baseName, " ");
        // The brackets 【 and 】 become spaces so bracketed groups split into tokens.
        String charQuote = StringsKt.replace(StringsKt.replace(replaceAll, '\u3010', ' ', false), '\u3011', ' ', false);
        // Dots count as word separators only when the name has no space yet, so "My.Show.Name"
        // splits while "Dr. Stone" keeps its dot. Underscores always become spaces.
        String norm2 = StringsKt.replace(!StringsKt.contains(charQuote, ' ', false) ? StringsKt.replace(charQuote, '.', ' ', false) : charQuote, '_', ' ', false);
        Integer episode;
        Integer season;
        MatchResult anchor = seasonEpisodePattern.find(norm2, 0);
        if (anchor != null) {
            // Group 0 is the whole match, so the search starts at group 1; the first non-empty
            // capture gives the first number.
            Iterator it = CollectionsKt.drop(anchor.getGroupValues(), 1).iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = it.next();
                if (((String) next).length() > 0) {
                    obj = next;
                    break;
                }
            }
            String secondNumStr = (String) obj;
            // A capture that is not a valid int yields null rather than an error.
            episode = secondNumStr != null ? StringsKt.toIntOrNull(secondNumStr) : null;
            // episodePattern runs only on the matched text of the anchor, not on the whole name;
            // its first non-empty capture fills the season variable.
            MatchResult episodeMatch = episodePattern.find(anchor.getValue(), 0);
            if (episodeMatch != null) {
                Iterator it2 = CollectionsKt.drop(episodeMatch.getGroupValues(), 1).iterator();
                Object obj2;
                while (true) {
                    if (!it2.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    Object next2 = it2.next();
                    if (((String) next2).length() > 0) {
                        obj2 = next2;
                        break;
                    }
                }
                String episodeStr = (String) obj2;
                season = episodeStr != null ? StringsKt.toIntOrNull(episodeStr) : null;
            } else {
                season = null;
            }
            // Everything from the anchor onward is discarded, so only the text before the
            // season/episode marker feeds the title.
            String substring = norm2.substring(0, anchor.getRange().getFirst());
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            norm2 = substring;
        } else {
            season = null;
            episode = null;
        }
        Iterable tokens = StringsKt.split(norm2, new char[]{}, false, 0);
        ArrayList filtered = new ArrayList();
        for (Object element : tokens) {
            String token = (String) element;
            if (!StringsKt.isBlank(token) && !isUselessToken(token)) {
                filtered.add(element);
            }
        }
        // A limit of -1 means no truncation, so the "..." marker never appears.
        String title = CollectionsKt.joinToString(filtered, " ", "", "", -1, "...", null);
        // extractSeason runs only when the anchor gave no season. It also removes the marker it
        // finds from the title.
        if (season == null) {
            Pair seasonResult = extractSeason(title);
            season = (Integer) seasonResult.getFirst();
            title = (String) seasonResult.getSecond();
        }
        String normalized = StringsKt.trim(title, ' ', '-', '\u2013', '\u2014', '.', ',', '(', ')', '~');
        String cleaned = StringsKt.trim(trailingPunctuationPattern.replace(normalized, "")).toString();
        // If the trailing-punctuation pass empties the title, the edge-trimmed text is kept
        // instead.
        if (cleaned.length() == 0) {
            cleaned = normalized;
        }
        return new SubtitleQuery(cleaned, episode, season);
    }

    public static final SubtitleQuery parseTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        // NFKC folds full-width letters and digits into their ASCII forms before any pattern runs.
        String normalizedForm = Normalizer.normalize(str, Normalizer.Form.NFKC);
        Intrinsics.checkNotNull(normalizedForm);
        String separated = separatorPattern.replace(normalizedForm, " ");
        Pattern compile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String normalizedSeparators = compile.matcher(separated).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(normalizedSeparators, "replaceAll(...)");
        String trimmed = StringsKt.trim(normalizedSeparators).toString();
        // A title that is blank after normalization returns an empty query with no numbers, and no
        // pattern is tried.
        if (trimmed.length() == 0) {
            return new SubtitleQuery("", (Integer) null, (Integer) null);
        }
        String padded = androidx.media3.decoder.ffmpeg.i_2.B(" ", trimmed, " ");
        MatchResult bracketed = bracketedTitlePattern.find(padded, 0);
        // seasonEpisodePattern is used only when bracketedTitlePattern finds nothing; the first
        // match found also anchors how the title is chosen below.
        if (bracketed == null) {
            bracketed = seasonEpisodePattern.find(padded, 0);
        }
        Integer number = null;
        if (bracketed != null) {
            Iterator it = CollectionsKt.drop(bracketed.getGroupValues(), 1).iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = it.next();
                if (((String) next).length() > 0) {
                    obj = next;
                    break;
                }
            }
            // The number comes from the first non-empty capture of whichever match was found; it
            // stays null when the text is not a valid int.
            String str2 = (String) obj;
            if (str2 != null) {
                number = StringsKt.toIntOrNull(str2);
            }
        }
        Regex pattern2 = splitPattern;
        String candidate = "";
        // With no anchor match, the first non-blank piece of the split title becomes the title
        // candidate.
        if (bracketed == null) {
            Iterator it2 = pattern2.split(trimmed, 0).iterator();
            String first = null;
            while (it2.hasNext()) {
                String portion = (String) it2.next();
                if (!StringsKt.isBlank(portion)) {
                    first = portion;
                    break;
                }
            }
            if (first != null) {
                candidate = first;
            }
        } else {
            String before = padded.substring(0, bracketed.getRange().getFirst());
            Intrinsics.checkNotNullExpressionValue(before, "substring(...)");
            // When text comes before the match, the candidate is the last non-blank piece before
            // it, which is the part nearest the marker.
            if (!StringsKt.isBlank(before)) {
                List portions = pattern2.split(before, 0);
                ListIterator listIterator = portions.listIterator(portions.size());
                do {
                    if (!listIterator.hasPrevious()) {
                        // Reached when every piece before the match is blank, for example when
                        // that text consists only of split separators; the method then ends with
                        // this exception.
                        throw new NoSuchElementException("List contains no element matching the predicate.");
                    }
                    candidate = (String) listIterator.previous();
                } while (StringsKt.isBlank(candidate));
            } else {
                // When nothing but blanks precedes the match, the candidate is the first non-blank
                // piece after it.
                String after = padded.substring(bracketed.getRange().getLast() + 1);
                Intrinsics.checkNotNullExpressionValue(after, "substring(...)");
                Iterator it4 = pattern2.split(after, 0).iterator();
                String first = null;
                while (it4.hasNext()) {
                    String portion = (String) it4.next();
                    if (!StringsKt.isBlank(portion)) {
                        first = portion;
                        break;
                    }
                }
                if (first != null) {
                    candidate = first;
                }
            }
        }
        Iterable tokens = StringsKt.split(candidate, new char[]{}, false, 0);
        ArrayList filtered = new ArrayList();
        for (Object element : tokens) {
            String token = (String) element;
            if (!StringsKt.isBlank(token) && !isUselessToken(token)) {
                filtered.add(element);
            }
        }
        List below = filtered;
        // Leading junk words are dropped one at a time, but at least one token always survives.
        while (below.size() > 1 && junkWords.contains(stripEdgePunctuation((String) CollectionsKt.first(below)))) {
            below = CollectionsKt.drop(below, 1);
        }
        Iterator it7 = below.iterator();
        int stopAt = 0;
        while (true) {
            if (!it7.hasNext()) {
                // -1 means no stop word was found. A stop word at index 0 leaves stopAt at 0, so
                // in both cases the whole list is kept.
                stopAt = -1;
                break;
            }
            Object next = it7.next();
            if (titleStopWords.contains(stripEdgePunctuation((String) next))) {
                break;
            }
            stopAt++;
        }
        // Edge trimming here also removes '|', ':', '・' and '·', which parseFileName does not
        // trim.
        String title = StringsKt.trim(CollectionsKt.joinToString(stopAt > 0 ? below.subList(0, stopAt) : below, " ", "", "", -1, "...", null), ' ', '-', '\u2013', '\u2014', '.', ',', '(', ')', '~', '|', ':', '\u30fb', '\u00b7');
        // The season slot is always null here; the single number found is passed in the middle
        // position.
        return new SubtitleQuery(title, number, null);
    }

    public static final Pair extractSeason(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        for (Regex seasonPattern : (List<Regex>) seasonPatterns) {
            MatchResult match = seasonPattern.find(str, 0);
            if (match == null) {
                continue;
            }
            // The patterns the first commit hides are empty and match with no group: no season.
            if (match.getGroupValues().size() < 2) continue;
            // Group 1 is parsed leniently, so a match whose capture is not a valid int still ends
            // the search with a null season and removes the matched text.
            Integer season = StringsKt.toIntOrNull((String) ((List) match.getGroupValues()).get(1));
            IntProgression range = match.getRange();
            Intrinsics.checkNotNullParameter(range, "range");
            int start = range.getFirst();
            // IntRange.last is inclusive, so one is added to get the exclusive end for the cut.
            int end = range.getLast() + 1;
            if (end < start) {
                throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
            }
            // Cut the matched season marker out of the text.
            CharSequence sequence;
            if (end == start) {
                sequence = str.subSequence(0, str.length());
            } else {
                // Example: in "Show Season 2 Extra" the first pattern matches "Season 2" at 5 to
                // 13, and the text is rebuilt as "Show " plus " Extra" with season 2.
                StringBuilder builder = new StringBuilder(str.length() - (end - start));
                builder.append(str, 0, start);
                builder.append(str, end, str.length());
                sequence = builder;
            }
            String removed = sequence.toString();
            Pattern compile = Pattern.compile("");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            Intrinsics.checkNotNullParameter(removed, "input");
            String replaced = compile.matcher(removed).replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(replaced, "replaceAll(...)");
            return new Pair(season, StringsKt.trim(replaced).toString());
        }
        return new Pair(null, str);
    }

    public static final int extensionDotCount(String str) {
        Set set = SetsKt.setOf(new String[]{"", ""});
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // The lowercased text after the last dot is looked up; a name with no dot has an empty
        // suffix.
        return set.contains(StringsKt.substringAfterLast(lowerCase, '.', "")) ? 2 : 1;
    }

    public static final long parseTimestamp(String str) {
        Intrinsics.checkNotNullParameter(str, "raw");
        String normalized = StringsKt.trim(str).toString();
        Regex pattern = timestampPattern;
        Intrinsics.checkNotNullParameter(normalized, "input");
        Matcher matcher = pattern.toPattern().matcher(normalized);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        // The input must match the whole pattern after trimming; any other input returns -1
        // instead of throwing.
        MatchResult matchEntire = !matcher.matches() ? null : pattern.matchEntire(normalized);
        if (matchEntire == null) {
            return -1;
        }
        String str2 = (String) ((List) matchEntire.getGroupValues()).get(1);
        // Empty hour or minute groups count as zero, so a shorter form without those parts still
        // parses.
        if (str2.length() == 0) {
            str2 = "0";
        }
        Long hourString = StringsKt.toLongOrNull(str2);
        if (hourString == null) {
            return -1;
        }
        long hours = hourString.longValue();
        String str3 = (String) ((List) matchEntire.getGroupValues()).get(2);
        if (str3.length() == 0) {
            str3 = "0";
        }
        Long minuteString = StringsKt.toLongOrNull(str3);
        if (minuteString == null) {
            return -1;
        }
        long minutes = minuteString.longValue();
        // The seconds group has no default, so an empty seconds field makes the timestamp invalid.
        Long secondString = StringsKt.toLongOrNull((String) ((List) matchEntire.getGroupValues()).get(3));
        if (secondString == null) {
            return -1;
        }
        long seconds = secondString.longValue();
        String fraction = (String) ((List) matchEntire.getGroupValues()).get(4);
        Intrinsics.checkNotNullParameter(fraction, "<this>");
        // Pad the fraction with zeros to three digits (milliseconds).
        CharSequence padded;
        // Example: fraction "5" becomes "500" (500 ms) and "12" becomes "120", while "1234" is cut
        // to "123". An empty fraction becomes "000".
        if (3 <= fraction.length()) {
            padded = fraction.subSequence(0, fraction.length());
        } else {
            StringBuilder builder = new StringBuilder(3);
            builder.append((CharSequence) fraction);
            for (int i = fraction.length(); i < 3; i++) {
                builder.append('0');
            }
            padded = builder;
        }
        long ms = Long.parseLong(StringsKt.take(padded.toString(), 3));
        // Example: 1 h, 2 min, 3 s and fraction "5" give ((1·60 + 2)·60 + 3)·1000 + 500 =
        // 3,723,500 ms.
        return ((((hours * 60) + minutes) * 60) + seconds) * 1000 + ms;
    }

    public static int findWordBoundary(int start, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() == 0) {
            return -1;
        }
        int loopLimit = 0;
        // The start is clamped into the string, and at most seven chars (loopLimit 0 to 6) are
        // examined before giving up with -1.
        for (int i = RangesKt.coerceIn(start, 0, text.length() - 1); i < text.length() && loopLimit <= 6; i++, loopLimit++) {
            char c = text.charAt(i);
            // Whitespace never counts. Hiragana counts, and Katakana counts except the middle dot
            // U+30FB and U+30A0. CJK ideographs, Extension A and half-width Katakana U+FF66–U+FF9D
            // count, and otherwise any letter or digit counts.
            if (!CharsKt.isWhitespace(c) && (('\u3040' <= c && c < '\u30a0') || ('\u30a0' <= c && c < '\u3100' ? c != '\u30fb' && c != '\u30a0'
                    : ('\u4e00' <= c && c < '\ua000') || ('\u3400' <= c && c < '\u4dc0')
                    || ('\uff66' <= c && c < '\uff9e') || Character.isLetterOrDigit(c)))) {
                return i;
            }
        }
        return -1;
    }

    public static final String flattenLines(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        // Line breaks become spaces first, so a cue with several lines reads as one line before
        // the second replacement and the trim.
        String replaceChar = StringsKt.replace(str, '\n', ' ', false);
        Pattern compile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(replaceChar).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        return StringsKt.trim(replaceAll).toString();
    }

    public static final String stripEdgePunctuation(String str) {
        // Returns the lowercased text, not the original case, so results can be compared with the
        // lowercase word sets.
        String lower = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        int i = 0;
        int length = lower.length() - 1;
        int state = 0;
        // Phase 0 advances the left index past non-alphanumerics; after the first letter or digit,
        // phase 1 moves the right index left until it also rests on one.
        while (i <= length) {
            boolean ch = Character.isLetterOrDigit(lower.charAt(state == 0 ? i : length));
            if (state == 0) {
                if (!ch) {
                    i++;
                } else {
                    state = 1;
                }
            } else if (!ch) {
                length--;
            } else {
                break;
            }
        }
        // Example: "(The)." gives "the". Text with no letter or digit leaves i one past length, so
        // the result is empty.
        return lower.subSequence(i, length + 1).toString();
    }

    public static final ArrayList matchCueTexts(List list, List list2) {
        // The pointer into list2 only moves forward, so the method relies on both lists being
        // ordered by time; each list2 cue is then passed over at most once by the skipping loop.
        int pointer = 0;
        if (!list.isEmpty() && !list2.isEmpty()) {
            ArrayList result = new ArrayList(list.size());
            for (MkvCue item : (List<MkvCue>) list) {
                // Cues of list2 that end at or before the current cue's start cannot overlap it or
                // any later cue, so they are skipped for good.
                while (pointer < list2.size() && ((MkvCue) list2.get(pointer)).endMs <= item.startMs) {
                    pointer++;
                }
                // Pick the cue with the largest time overlap.
                MkvCue best = null;
                long bestEndMs = 0;
                for (int i = pointer; i < list2.size(); i++) {
                    MkvCue englishCue = (MkvCue) list2.get(i);
                    // The scan stops at the first candidate starting at or after this cue's end,
                    // because later ones cannot overlap either.
                    if (englishCue.startMs >= item.endMs) {
                        break;
                    }
                    long endMs = Math.min(item.endMs, englishCue.endMs) - Math.max(item.startMs, englishCue.startMs);
                    // Example: for a cue at 1000–3000, a candidate at 500–1500 overlaps by 500 and
                    // one at 1200–4000 by 1800, so the second wins. With equal overlaps the
                    // earlier one stays because the test is strict.
                    if (endMs > bestEndMs) {
                        best = englishCue;
                        bestEndMs = endMs;
                    }
                }
                String text;
                if (bestEndMs > 0 && best != null && best.text != null) {
                    text = flattenLines(best.text);
                } else {
                    text = null;
                }
                // Exactly one entry is added per input cue, null when nothing overlaps, so result
                // indices line up with list.
                result.add(text);
            }
            return result;
        }
        // If either list is empty, the result holds one null for each cue of list.
        int size = list.size();
        ArrayList result = new ArrayList(size);
        for (; pointer < size; pointer++) {
            result.add(null);
        }
        return result;
    }

    public static final ArrayList parseSubtitles(String str) {
        // CRLF and lone CR are both turned into LF, so splitting on '\n' later works for every
        // line-ending style.
        String content = StringsKt.replace(StringsKt.replace(StringsKt.removePrefix(str, ""), "\r\n", "\n", false), '\r', '\n', false);
        ArrayList cues = new ArrayList();
        // The ASS-style parser is chosen when any line is a [Script Info] or [Events] header or
        // starts with "Dialogue:", ignoring case and leading blanks. Otherwise the block parser
        // runs.
        if (!scriptInfoHeaderPattern.containsMatchIn(content) && !dialogueLinePattern.containsMatchIn(content)) {
            // Blocks are separated by a newline followed by one or more lines holding only spaces
            // or tabs.
            for (String block : (List<String>) blankLinesPattern.split(content, 0)) {
                ArrayList rest = new ArrayList();
                for (Object line : StringsKt.split(block, new char[]{}, false, 0)) {
                    if (!StringsKt.isBlank((String) line)) {
                        rest.add(line);
                    }
                }
                int i = -1;
                for (int index = 0; index < rest.size(); index++) {
                    // The first line containing "-->" is the timing line; lines before it, such as
                    // a cue number, are ignored.
                    if (StringsKt.contains((String) rest.get(index), "-->", false)) {
                        i = index;
                        break;
                    }
                }
                if (i >= 0) {
                    String timeLine = (String) rest.get(i);
                    int arrowPos = StringsKt.indexOf(timeLine, "-->", 0, false);
                    String beforeArrow = timeLine.substring(0, arrowPos);
                    Intrinsics.checkNotNullExpressionValue(beforeArrow, "substring(...)");
                    // The start time is the last piece before the arrow and the end time the first
                    // piece after it, so extra text on either side is left out of the timestamps.
                    long start = parseTimestamp((String) CollectionsKt.last(numberPattern.split(StringsKt.trim(beforeArrow).toString(), 0)));
                    String afterArrow = timeLine.substring(arrowPos + 3);
                    Intrinsics.checkNotNullExpressionValue(afterArrow, "substring(...)");
                    long end = parseTimestamp((String) CollectionsKt.first(numberPattern.split(StringsKt.trim(afterArrow).toString(), 0)));
                    if (start >= 0 && end >= 0) {
                        // Only lines after the timing line become the cue text, joined with
                        // newlines before cleaning.
                        String text = cleanSubtitleText(CollectionsKt.joinToString(CollectionsKt.drop(rest, i + 1), "\n", "", "", -1, "...", null));
                        if (!StringsKt.isBlank(text)) {
                            cues.add(new MkvCue(start, end, text));
                        }
                    }
                }
            }
        } else {
            // These defaults are the Start, End and Text positions in the usual ASS field order
            // (Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text). A Format
            // line can override them.
            int startCol = 1;
            int endCol = 2;
            int textCol = 9;
            // Starts true, so Dialogue lines that come before any section header are still read.
            boolean readingEvents = true;
            for (String line : (List<String>) StringsKt.split(content, new char[]{}, false, 0)) {
                String trimmedLine = StringsKt.trim(line).toString();
                if (assFieldPattern.matches(trimmedLine)) {
                    // A section header turns reading on only for [Events]; any other section turns
                    // it off until the next header.
                    readingEvents = trimmedLine.equalsIgnoreCase("[events]");
                } else if (readingEvents) {
                    if (formatLinePattern.containsMatchIn(trimmedLine)) {
                        Iterable fields = StringsKt.split(StringsKt.substringAfter(trimmedLine, ':', trimmedLine), new char[]{','}, false, 0);
                        ArrayList head = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                        for (String field : (Iterable<String>) fields) {
                            String lowerCase = StringsKt.trim(field).toString().toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            head.add(lowerCase);
                        }
                        // A name missing from the Format line leaves the previous index in place.
                        int idx = head.indexOf("start");
                        if (idx >= 0) {
                            startCol = idx;
                        }
                        int idx2 = head.indexOf("end");
                        if (idx2 >= 0) {
                            endCol = idx2;
                        }
                        int idx3 = head.indexOf("text");
                        if (idx3 >= 0) {
                            textCol = idx3;
                        }
                    } else if (dialogueStartPattern.containsMatchIn(trimmedLine)) {
                        List parts = StringsKt.split(StringsKt.substringAfter(trimmedLine, ':', trimmedLine), new char[]{','}, false, 0);
                        // Only the first textCol fields are treated as columns; start and end must
                        // fall among them.
                        List fieldList = CollectionsKt.take(parts, textCol);
                        // The text field may itself contain commas.
                        String rawText = CollectionsKt.joinToString(CollectionsKt.drop(parts, textCol), ",", "", "", -1, "...", null);
                        // A missing start or end field becomes an empty string, and the cue is
                        // kept only if parseTimestamp returns 0 or more for both.
                        String str3 = (String) CollectionsKt.getOrNull(fieldList, startCol);
                        if (str3 == null) {
                            str3 = "";
                        }
                        long start = parseTimestamp(str3);
                        String str4 = (String) CollectionsKt.getOrNull(fieldList, endCol);
                        if (str4 == null) {
                            str4 = "";
                        }
                        long end = parseTimestamp(str4);
                        if (start >= 0 && end >= 0) {
                            String text = cleanSubtitleText(rawText);
                            if (!StringsKt.isBlank(text)) {
                                cues.add(new MkvCue(start, end, text));
                            }
                        }
                    }
                }
            }
        }
        // Both parsers go through mergeCues, so the caller always gets cues sorted and with
        // repeats merged.
        return mergeCues(cues);
    }

    // Within 1.2 s of a cue's start the previous cue is still treated as active.
    public static final int findActiveCueIndex(List list, long j) {
        Intrinsics.checkNotNullParameter(list, "cues");
        int index = findCueIndexAt(list, j);
        // Example: starts 0, 1000 and 2000. j = 2500 gives 1, since 500 ≤ 1200; j = 3500 gives 2;
        // j = 500 gives 0, the floor when there is no earlier cue.
        return index < 0 ? -1 : j - ((MkvCue) list.get(index)).startMs > 1200 ? index : (index - 1 < 0) ? 0 : index - 1;
    }

    public static final ArrayList filterSubtitleFiles(ArrayList arrayList) {
        ArrayList indices = new ArrayList();
        // The method returns positions, not names: the result holds the Integer index of each name
        // whose lowercased extension is in the set.
        Iterator it = CollectionsKt.getIndices(arrayList).iterator();
        while (it.hasNext()) {
            Object element = it.next();
            int index = ((Number) element).intValue();
            Set set = SetsKt.setOf(new String[]{"", "", "", ""});
            String lowerCase = ((String) arrayList.get(index)).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (set.contains(StringsKt.substringAfterLast(lowerCase, '.', ""))) {
                indices.add(element);
            }
        }
        return indices;
    }

    // Up to three attempts within ten seconds; an unknown host fails at once.
    public static Object retryCall(Function0 action) throws IOException {
        // The deadline is only checked after a failure, so an attempt started in time may run past
        // ten seconds; attempts follow each other with no delay.
        long deadline = System.currentTimeMillis() + 10000;
        int attemptsLeft = 3;
        while (true) {
            try {
                return action.invoke();
            } catch (Exception e) {
                // A Kotlin action declares no checked exception, yet its IOException still arrives.
                if (!(e instanceof IOException)) throw e;
                attemptsLeft--;
                // The counter drops before the test, so three failures in a row rethrow the third
                // exception.
                if (attemptsLeft <= 0 || (e instanceof UnknownHostException) || System.currentTimeMillis() >= deadline) {
                    throw e;
                }
            }
        }
    }

    public static final int findSeasonNumber(List list) {
        Intrinsics.checkNotNullParameter(list, "names");
        Iterator it = list.iterator();
        Integer season;
        while (true) {
            if (!it.hasNext()) {
                season = null;
                break;
            }
            // Names are tried in order, and the first one that yields a non-null season decides.
            season = (Integer) extractSeason((String) it.next()).getFirst();
            if (season != null) {
                break;
            }
        }
        if (season != null) {
            return season;
        }
        // A list in which no name yields a season, an empty list included, defaults to season 1.
        return 1;
    }

    static {
        stripMarkupPattern = new Regex("");
        stripBracesPattern = new Regex("");
        stripSpacingPattern = new Regex("", RegexOption.IGNORE_CASE);
        stripSymbolsPattern = new Regex("");
        newlinePattern = new Regex("");
        spacePattern = new Regex("");
        // Group 1 is a run of kanji (with 々 and 〆), followed by a reading in Hiragana or Katakana
        // inside full-width or ASCII parentheses; cleanSubtitleText keeps only group 1.
        rubyPattern = new Regex("([\u4e00-\u9faf\u3005\u3006]+)[\uff08(]([\u3041-\u309f\u30a0-\u30ff\u30fc]+)[\uff09)]");
        cleanupPattern = new Regex("");
        scriptInfoHeaderPattern = new Regex("^[ \\t]*\\[(?:script info|events)\\][ \\t]*$", SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.MULTILINE}));
        dialogueLinePattern = new Regex("^[ \\t]*dialogue[ \\t]*:", SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.MULTILINE}));
        // A newline followed by at least one more line that holds only spaces or tabs separates
        // two blocks, so blank lines that contain whitespace still split cues.
        blankLinesPattern = new Regex("\n[ \t]*(?:\n[ \t]*)+");
        numberPattern = new Regex("");
        assFieldPattern = new Regex("");
        formatLinePattern = new Regex("^format\\s*:", RegexOption.IGNORE_CASE);
        dialogueStartPattern = new Regex("^dialogue\\s*:", RegexOption.IGNORE_CASE);
        whitespacePattern = new Regex("");
        timestampPattern = new Regex("");
        trailingPunctuationPattern = new Regex("");
        // The first pattern matches "Season" and one or two digits as a whole word, ignoring case,
        // such as "season 2" or "Season12".
        seasonPatterns = ArraysKt.asList(new Regex[]{new Regex("(?i)\\bSeason\\s*(\\d{1,2})\\b"), new Regex(""), new Regex(""), new Regex("")});
        episodePattern = new Regex("");
        separatorPattern = new Regex("");
        seasonEpisodePattern = new Regex("");
        stopWords = SetsKt.setOf(new String[]{"", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""});
        bracketedTitlePattern = new Regex("");
        splitPattern = new Regex("");
        junkWords = SetsKt.setOf(new String[]{"", "", ""});
        titleStopWords = SetsKt.setOf(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        extraPattern = new Regex("");
    }
}
