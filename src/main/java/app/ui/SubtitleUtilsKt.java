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

public abstract class SubtitleUtilsKt {
    public static final j6.g_2 stripMarkupPattern;
    public static final j6.g_2 stripBracesPattern;
    public static final j6.g_2 stripSpacingPattern;
    public static final j6.g_2 stripSymbolsPattern;
    public static final j6.g_2 newlinePattern;
    public static final j6.g_2 spacePattern;
    public static final j6.g_2 rubyPattern;
    public static final j6.g_2 cleanupPattern;
    public static final j6.g_2 scriptInfoHeaderPattern;
    public static final j6.g_2 dialogueLinePattern;
    public static final j6.g_2 blankLinesPattern;
    public static final j6.g_2 numberPattern;
    public static final j6.g_2 assFieldPattern;
    public static final j6.g_2 formatLinePattern;
    public static final j6.g_2 dialogueStartPattern;
    public static final j6.g_2 whitespacePattern;
    public static final j6.g_2 timestampPattern;
    public static final List seasonPatterns;
    public static final j6.g_2 episodePattern;
    public static final j6.g_2 separatorPattern;
    public static final j6.g_2 seasonEpisodePattern;
    public static final Set stopWords;
    public static final j6.g_2 bracketedTitlePattern;
    public static final j6.g_2 splitPattern;
    public static final Set junkWords;
    public static final Set titleStopWords;
    public static final j6.g_2 extraPattern;
    public static final j6.g_2 trailingPunctuationPattern;

    // Binary search for the last cue that starts at or before the given position.
    public static final int findCueIndexAt(List list, long j) {
        e6.e_2.e(list, "cues");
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
            int i3 = (i2 + size) >>> 1;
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
        e6.e_2.e(str, "text");
        String replaceAll = stripMarkupPattern.d(str, "");
        String replaceAll2 = stripBracesPattern.d(replaceAll, "");
        String replaceAll3 = stripSpacingPattern.d(replaceAll2, "");
        String replaceAll4 = stripSymbolsPattern.d(replaceAll3, "");
        String replaceAll5 = newlinePattern.d(replaceAll4, "\n");
        String replaceAll6 = spacePattern.d(replaceAll5, " ");
        String replaceAll7 = rubyPattern.d(replaceAll6, "$1");
        String replaceWithFunction = cleanupPattern.e(replaceAll7, new FunctionTable(7));
        return j6.i_2.G(j6.q_2.j(replaceWithFunction, "\r", "")).toString();
    }

    public static final String decodeText(byte[] bArr) {
        Charset utf8Charset = j6.a_2.a;
        String str = new String(bArr, utf8Charset);
        if (!j6.i_2.m(str, (char) 65533)) {
            return str;
        }
        try {
            Charset s = Charset.forName("Shift_JIS");
            e6.e_2.d(s, "forName(...)");
            return new String(bArr, s);
        } catch (Exception unused) {
            return str;
        }
    }

    public static final ArrayList mergeCues(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            MkvCue mkvCue = (MkvCue) next;
            if (mkvCue.endMs > mkvCue.startMs) {
                arrayList2.add(next);
            }
        }
        List sortedWith = s5.j_2.C(arrayList2, new SortComparator2(15));
        ArrayList arrayList3 = new ArrayList(sortedWith.size());
        String str = "";
        for (Object obj : sortedWith) {
            MkvCue mkvCue3 = (MkvCue) obj;
            MkvCue mkvCue5 = (MkvCue) s5.j_2.x(arrayList3);
            String text = mkvCue3.text;
            e6.e_2.e(text, "text");
            String norm = j6.i_2.H(whitespacePattern.d(text, " "), ' ');
            if (mkvCue5 != null) {
                long endMs = mkvCue5.endMs;
                // Same text continuing within 200 ms extends the previous cue.
                if (e6.e_2.a(str, norm) && mkvCue3.startMs <= 200L + endMs) {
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
        long j2 = j / 1000;
        if (j2 < 0) {
            j2 = 0;
        }
        long j3 = j2 / 3600;
        long j4 = j2 % 3600;
        long j5 = j4 / 60;
        long j6 = j2 % 60;
        if (j3 > 0) {
            String format = String.format("", Arrays.copyOf(new Object[]{Long.valueOf(j3), Long.valueOf(j5), Long.valueOf(j6)}, 3));
            e6.e_2.d(format, "format(...)");
            return format;
        }
        String format2 = String.format("", Arrays.copyOf(new Object[]{Long.valueOf(j5), Long.valueOf(j6)}, 2));
        e6.e_2.d(format2, "format(...)");
        return format2;
    }

    public static final boolean containsJapanese(String str) {
        e6.e_2.e(str, "text");
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (('\u3040' <= charAt && charAt < '\u3100') || (('\u4E00' <= charAt && charAt < 40960) || ('\u3400' <= charAt && charAt < 19904))) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isUselessToken(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        e6.e_2.d(lowerCase, "toLowerCase(...)");
        String removeChars = j6.i_2.H(lowerCase, '.', '-', '_', '(', ')');
        if (removeChars.length() == 0 || stopWords.contains(removeChars)) {
            return true;
        }
        Pattern compile = Pattern.compile("");
        e6.e_2.d(compile, "compile(...)");
        e6.e_2.e(removeChars, "input");
        if (compile.matcher(removeChars).matches()) {
            return true;
        }
        Pattern compile2 = Pattern.compile("");
        e6.e_2.d(compile2, "compile(...)");
        return compile2.matcher(removeChars).matches();
    }

    public static final String httpErrorMessage(int i, String str, boolean z) {
        if (i == 401 || i == 403) {
            if (z) {
                return LocaleResources.getFormattedString(R.string.stx_klyuch_jimaku_ne_podoshel_proverte_ego_na);
            }
            return LocaleResources.getFormattedString(R.string.stx_pohozhe_vhod_v_garvevia_sletel_otkroyte);
        } else if (i == 429) {
            if (z) {
                str = null;
            }
            return str == null ? LocaleResources.getFormattedString(R.string.stx_katalog_prosit_podozhdat_minutu) : str;
        } else if (i >= 500) {
            return z ? LocaleResources.getFormattedString(R.string.stx_jimaku_seychas_ne_otvechaet_poprobuyte) : str == null ? LocaleResources.getFormattedString(R.string.stx_server_garvevia_seychas_ne_otvechaet) : str;
        } else {
            d6.p_2 resolver = LocaleResources.stringFormatter;
            return LocaleResources.getFormattedString(R.string.stx_jimaku_otvetil_oshibkoy_1_s, Integer.valueOf(i));
        }
    }

    public static final SubtitleQuery parseFileName(String str) {
        e6.e_2.e(str, "fileName");
        String norm = j6.i_2.B(str, '/', str);
        String baseName = j6.i_2.B(norm, '\\', norm);
        String name = j6.i_2.B(baseName, '.', "");
        int length = name.length();
        // Short alphanumeric suffixes are treated as file extensions and dropped.
        if (1 <= length && length < 5) {
            int i = 0;
            while (true) {
                if (i >= name.length()) {
                    baseName = j6.i_2.E(baseName, '.', baseName);
                    break;
                } else if (!Character.isLetterOrDigit(name.charAt(i))) {
                    break;
                } else {
                    i++;
                }
            }
        }
        String replaceAll = separatorPattern.d(baseName, " ");
        String charQuote = j6.q_2.i(j6.q_2.i(replaceAll, '\u3010', ' '), '\u3011', ' ');
        String norm2 = j6.q_2.i(!j6.i_2.m(charQuote, ' ') ? j6.q_2.i(charQuote, '.', ' ') : charQuote, '_', ' ');
        Integer episode;
        Integer season;
        j6.d_2 anchor = seasonEpisodePattern.b(norm2);
        if (anchor != null) {
            Iterator it = s5.j_2.q(1, anchor.a()).iterator();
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
            episode = secondNumStr != null ? j6.p_2.d(secondNumStr) : null;
            j6.d_2 episodeMatch = episodePattern.b(anchor.c());
            if (episodeMatch != null) {
                Iterator it2 = s5.j_2.q(1, episodeMatch.a()).iterator();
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
                season = episodeStr != null ? j6.p_2.d(episodeStr) : null;
            } else {
                season = null;
            }
            String substring = norm2.substring(0, anchor.b().f);
            e6.e_2.d(substring, "substring(...)");
            norm2 = substring;
        } else {
            season = null;
            episode = null;
        }
        Iterable tokens = j6.i_2.z(norm2, new char[]{});
        ArrayList filtered = new ArrayList();
        for (Object element : tokens) {
            String token = (String) element;
            if (!j6.i_2.t(token) && !isUselessToken(token)) {
                filtered.add(element);
            }
        }
        String title = s5.j_2.v(filtered, " ", null, 62);
        if (season == null) {
            r5.a_2 seasonResult = extractSeason(title);
            season = (Integer) seasonResult.f;
            title = (String) seasonResult.g;
        }
        String normalized = j6.i_2.H(title, ' ', '-', '\u2013', '\u2014', '.', ',', '(', ')', '~');
        String cleaned = j6.i_2.G(trailingPunctuationPattern.d(normalized, "")).toString();
        if (cleaned.length() == 0) {
            cleaned = normalized;
        }
        return new SubtitleQuery(cleaned, episode, season);
    }

    public static final SubtitleQuery parseTitle(String str) {
        e6.e_2.e(str, "title");
        String normalizedForm = Normalizer.normalize(str, Normalizer.Form.NFKC);
        e6.e_2.b(normalizedForm);
        String separated = separatorPattern.d(normalizedForm, " ");
        Pattern compile = Pattern.compile("");
        e6.e_2.d(compile, "compile(...)");
        String normalizedSeparators = compile.matcher(separated).replaceAll(" ");
        e6.e_2.d(normalizedSeparators, "replaceAll(...)");
        String trimmed = j6.i_2.G(normalizedSeparators).toString();
        if (trimmed.length() == 0) {
            return new SubtitleQuery("", (Integer) null, (Integer) null);
        }
        String padded = androidx.media3.decoder.ffmpeg.i_2.B(" ", trimmed, " ");
        j6.d_2 bracketed = bracketedTitlePattern.b(padded);
        if (bracketed == null) {
            bracketed = seasonEpisodePattern.b(padded);
        }
        Integer number = null;
        if (bracketed != null) {
            Iterator it = s5.j_2.q(1, bracketed.a()).iterator();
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
            String str2 = (String) obj;
            if (str2 != null) {
                number = j6.p_2.d(str2);
            }
        }
        j6.g_2 pattern2 = splitPattern;
        String candidate = "";
        if (bracketed == null) {
            Iterator it2 = pattern2.f(trimmed).iterator();
            String first = null;
            while (it2.hasNext()) {
                String portion = (String) it2.next();
                if (!j6.i_2.t(portion)) {
                    first = portion;
                    break;
                }
            }
            if (first != null) {
                candidate = first;
            }
        } else {
            String before = padded.substring(0, bracketed.b().f);
            e6.e_2.d(before, "substring(...)");
            if (!j6.i_2.t(before)) {
                List portions = pattern2.f(before);
                ListIterator listIterator = portions.listIterator(portions.size());
                do {
                    if (!listIterator.hasPrevious()) {
                        throw new NoSuchElementException("List contains no element matching the predicate.");
                    }
                    candidate = (String) listIterator.previous();
                } while (j6.i_2.t(candidate));
            } else {
                String after = padded.substring(bracketed.b().g + 1);
                e6.e_2.d(after, "substring(...)");
                Iterator it4 = pattern2.f(after).iterator();
                String first = null;
                while (it4.hasNext()) {
                    String portion = (String) it4.next();
                    if (!j6.i_2.t(portion)) {
                        first = portion;
                        break;
                    }
                }
                if (first != null) {
                    candidate = first;
                }
            }
        }
        Iterable tokens = j6.i_2.z(candidate, new char[]{});
        ArrayList filtered = new ArrayList();
        for (Object element : tokens) {
            String token = (String) element;
            if (!j6.i_2.t(token) && !isUselessToken(token)) {
                filtered.add(element);
            }
        }
        List below = filtered;
        while (below.size() > 1 && junkWords.contains(stripEdgePunctuation((String) s5.j_2.s(below)))) {
            below = s5.j_2.q(1, below);
        }
        Iterator it7 = below.iterator();
        int stopAt = 0;
        while (true) {
            if (!it7.hasNext()) {
                stopAt = -1;
                break;
            }
            Object next = it7.next();
            if (titleStopWords.contains(stripEdgePunctuation((String) next))) {
                break;
            }
            stopAt++;
        }
        String title = j6.i_2.H(s5.j_2.v(stopAt > 0 ? below.subList(0, stopAt) : below, " ", null, 62), ' ', '-', '\u2013', '\u2014', '.', ',', '(', ')', '~', '|', ':', '\u30fb', '\u00b7');
        return new SubtitleQuery(title, number, null);
    }

    public static final r5.a_2 extractSeason(String str) {
        e6.e_2.e(str, "text");
        for (j6.g_2 seasonPattern : (List<j6.g_2>) seasonPatterns) {
            j6.d_2 match = seasonPattern.b(str);
            if (match == null) {
                continue;
            }
            Integer season = j6.p_2.d((String) ((j6.c) match.a()).get(1));
            g6.d_2 range = match.b();
            e6.e_2.e(range, "range");
            int start = range.f;
            int end = range.g + 1;
            if (end < start) {
                throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
            }
            // Cut the matched season marker out of the text.
            CharSequence sequence;
            if (end == start) {
                sequence = str.subSequence(0, str.length());
            } else {
                StringBuilder builder = new StringBuilder(str.length() - (end - start));
                builder.append(str, 0, start);
                builder.append(str, end, str.length());
                sequence = builder;
            }
            String removed = sequence.toString();
            Pattern compile = Pattern.compile("");
            e6.e_2.d(compile, "compile(...)");
            e6.e_2.e(removed, "input");
            String replaced = compile.matcher(removed).replaceAll(" ");
            e6.e_2.d(replaced, "replaceAll(...)");
            return new r5.a_2(season, j6.i_2.G(replaced).toString());
        }
        return new r5.a_2(null, str);
    }

    public static final int extensionDotCount(String str) {
        Set set = i4.t8.b(new String[]{"", ""});
        String lowerCase = str.toLowerCase(Locale.ROOT);
        e6.e_2.d(lowerCase, "toLowerCase(...)");
        return set.contains(j6.i_2.B(lowerCase, '.', "")) ? 2 : 1;
    }

    public static final long parseTimestamp(String str) {
        e6.e_2.e(str, "raw");
        String normalized = j6.i_2.G(str).toString();
        j6.g_2 pattern = timestampPattern;
        e6.e_2.e(normalized, "input");
        Matcher matcher = pattern.f.matcher(normalized);
        e6.e_2.d(matcher, "matcher(...)");
        j6.d_2 matchEntire = !matcher.matches() ? null : new j6.d_2(matcher, normalized);
        if (matchEntire == null) {
            return -1;
        }
        String str2 = (String) ((j6.c) matchEntire.a()).get(1);
        if (str2.length() == 0) {
            str2 = "0";
        }
        Long hourString = j6.p_2.e(str2);
        if (hourString == null) {
            return -1;
        }
        long hours = hourString.longValue();
        String str3 = (String) ((j6.c) matchEntire.a()).get(2);
        if (str3.length() == 0) {
            str3 = "0";
        }
        Long minuteString = j6.p_2.e(str3);
        if (minuteString == null) {
            return -1;
        }
        long minutes = minuteString.longValue();
        Long secondString = j6.p_2.e((String) ((j6.c) matchEntire.a()).get(3));
        if (secondString == null) {
            return -1;
        }
        long seconds = secondString.longValue();
        String fraction = (String) ((j6.c) matchEntire.a()).get(4);
        e6.e_2.e(fraction, "<this>");
        // Pad the fraction with zeros to three digits (milliseconds).
        CharSequence padded;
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
        long ms = Long.parseLong(j6.i_2.F(3, padded.toString()));
        return ((((hours * 60) + minutes) * 60) + seconds) * 1000 + ms;
    }

    public static int findWordBoundary(int start, String text) {
        e6.e_2.e(text, "text");
        if (text.length() == 0) {
            return -1;
        }
        int loopLimit = 0;
        for (int i = i4.j6_2.c(start, 0, text.length() - 1); i < text.length() && loopLimit <= 6; i++, loopLimit++) {
            char c = text.charAt(i);
            if (!i4.j7.c(c) && (('\u3040' <= c && c < '\u30a0') || ('\u30a0' <= c && c < '\u3100' ? c != '\u30fb' && c != '\u30a0'
                    : ('\u4e00' <= c && c < '\ua000') || ('\u3400' <= c && c < '\u4dc0')
                    || ('\uff66' <= c && c < '\uff9e') || Character.isLetterOrDigit(c)))) {
                return i;
            }
        }
        return -1;
    }

    public static final String flattenLines(String str) {
        e6.e_2.e(str, "text");
        String replaceChar = j6.q_2.i(str, '\n', ' ');
        Pattern compile = Pattern.compile("");
        e6.e_2.d(compile, "compile(...)");
        String replaceAll = compile.matcher(replaceChar).replaceAll(" ");
        e6.e_2.d(replaceAll, "replaceAll(...)");
        return j6.i_2.G(replaceAll).toString();
    }

    public static final String stripEdgePunctuation(String str) {
        String lower = str.toLowerCase(Locale.ROOT);
        e6.e_2.d(lower, "toLowerCase(...)");
        int i = 0;
        int length = lower.length() - 1;
        int state = 0;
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
        return lower.subSequence(i, length + 1).toString();
    }

    public static final ArrayList matchCueTexts(List list, List list2) {
        int pointer = 0;
        if (!list.isEmpty() && !list2.isEmpty()) {
            ArrayList result = new ArrayList(list.size());
            for (MkvCue item : (List<MkvCue>) list) {
                while (pointer < list2.size() && ((MkvCue) list2.get(pointer)).endMs <= item.startMs) {
                    pointer++;
                }
                // Pick the cue with the largest time overlap.
                MkvCue best = null;
                long bestEndMs = 0;
                for (int i = pointer; i < list2.size(); i++) {
                    MkvCue englishCue = (MkvCue) list2.get(i);
                    if (englishCue.startMs >= item.endMs) {
                        break;
                    }
                    long endMs = Math.min(item.endMs, englishCue.endMs) - Math.max(item.startMs, englishCue.startMs);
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
                result.add(text);
            }
            return result;
        }
        int size = list.size();
        ArrayList result = new ArrayList(size);
        for (; pointer < size; pointer++) {
            result.add(null);
        }
        return result;
    }

    public static final ArrayList parseSubtitles(String str) {
        String content = j6.q_2.i(j6.q_2.j(j6.i_2.w(str, ""), "\r\n", "\n"), '\r', '\n');
        ArrayList cues = new ArrayList();
        if (!scriptInfoHeaderPattern.a(content) && !dialogueLinePattern.a(content)) {
            for (String block : (List<String>) blankLinesPattern.f(content)) {
                ArrayList rest = new ArrayList();
                for (Object line : j6.i_2.z(block, new char[]{})) {
                    if (!j6.i_2.t((String) line)) {
                        rest.add(line);
                    }
                }
                int i = -1;
                for (int index = 0; index < rest.size(); index++) {
                    if (j6.i_2.l((String) rest.get(index), "-->", false)) {
                        i = index;
                        break;
                    }
                }
                if (i >= 0) {
                    String timeLine = (String) rest.get(i);
                    int arrowPos = j6.i_2.r(timeLine, "-->", 0, false, 6);
                    String beforeArrow = timeLine.substring(0, arrowPos);
                    e6.e_2.d(beforeArrow, "substring(...)");
                    long start = parseTimestamp((String) s5.j_2.w(numberPattern.f(j6.i_2.G(beforeArrow).toString())));
                    String afterArrow = timeLine.substring(arrowPos + 3);
                    e6.e_2.d(afterArrow, "substring(...)");
                    long end = parseTimestamp((String) s5.j_2.s(numberPattern.f(j6.i_2.G(afterArrow).toString())));
                    if (start >= 0 && end >= 0) {
                        String text = cleanSubtitleText(s5.j_2.v(s5.j_2.q(i + 1, rest), "\n", null, 62));
                        if (!j6.i_2.t(text)) {
                            cues.add(new MkvCue(start, end, text));
                        }
                    }
                }
            }
        } else {
            int startCol = 1;
            int endCol = 2;
            int textCol = 9;
            boolean readingEvents = true;
            for (String line : (List<String>) j6.i_2.z(content, new char[]{})) {
                String trimmedLine = j6.i_2.G(line).toString();
                if (assFieldPattern.c(trimmedLine)) {
                    readingEvents = trimmedLine.equalsIgnoreCase("[events]");
                } else if (readingEvents) {
                    if (formatLinePattern.a(trimmedLine)) {
                        Iterable fields = j6.i_2.z(j6.i_2.A(trimmedLine, ':', trimmedLine), new char[]{','});
                        ArrayList head = new ArrayList(s5.l_2.h(fields, 10));
                        for (String field : (Iterable<String>) fields) {
                            String lowerCase = j6.i_2.G(field).toString().toLowerCase(Locale.ROOT);
                            e6.e_2.d(lowerCase, "toLowerCase(...)");
                            head.add(lowerCase);
                        }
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
                    } else if (dialogueStartPattern.a(trimmedLine)) {
                        List parts = j6.i_2.z(j6.i_2.A(trimmedLine, ':', trimmedLine), new char[]{','});
                        List fieldList = s5.j_2.D(parts, textCol);
                        // The text field may itself contain commas.
                        String rawText = s5.j_2.v(s5.j_2.q(textCol, parts), ",", null, 62);
                        String str3 = (String) s5.j_2.u(startCol, fieldList);
                        if (str3 == null) {
                            str3 = "";
                        }
                        long start = parseTimestamp(str3);
                        String str4 = (String) s5.j_2.u(endCol, fieldList);
                        if (str4 == null) {
                            str4 = "";
                        }
                        long end = parseTimestamp(str4);
                        if (start >= 0 && end >= 0) {
                            String text = cleanSubtitleText(rawText);
                            if (!j6.i_2.t(text)) {
                                cues.add(new MkvCue(start, end, text));
                            }
                        }
                    }
                }
            }
        }
        return mergeCues(cues);
    }

    // Within 1.2 s of a cue's start the previous cue is still treated as active.
    public static final int findActiveCueIndex(List list, long j) {
        e6.e_2.e(list, "cues");
        int index = findCueIndexAt(list, j);
        return index < 0 ? -1 : j - ((MkvCue) list.get(index)).startMs > 1200 ? index : (index - 1 < 0) ? 0 : index - 1;
    }

    public static final ArrayList filterSubtitleFiles(ArrayList arrayList) {
        ArrayList indices = new ArrayList();
        Iterator it = s5.k_2.b(arrayList).iterator();
        while (it.hasNext()) {
            Object element = it.next();
            int index = ((Number) element).intValue();
            Set set = i4.t8.b(new String[]{"", "", "", ""});
            String lowerCase = ((String) arrayList.get(index)).toLowerCase(Locale.ROOT);
            e6.e_2.d(lowerCase, "toLowerCase(...)");
            if (set.contains(j6.i_2.B(lowerCase, '.', ""))) {
                indices.add(element);
            }
        }
        return indices;
    }

    // Up to three attempts within ten seconds; an unknown host fails at once.
    public static Object retryCall(d6.a_2 action) throws IOException {
        long deadline = System.currentTimeMillis() + 10000;
        int attemptsLeft = 3;
        while (true) {
            try {
                return action.b();
            } catch (IOException e) {
                attemptsLeft--;
                if (attemptsLeft <= 0 || (e instanceof UnknownHostException) || System.currentTimeMillis() >= deadline) {
                    throw e;
                }
            }
        }
    }

    public static final int findSeasonNumber(List list) {
        e6.e_2.e(list, "names");
        Iterator it = list.iterator();
        Integer season;
        while (true) {
            if (!it.hasNext()) {
                season = null;
                break;
            }
            season = (Integer) extractSeason((String) it.next()).f;
            if (season != null) {
                break;
            }
        }
        if (season != null) {
            return season;
        }
        return 1;
    }

    static {
        stripMarkupPattern = new j6.g_2("");
        stripBracesPattern = new j6.g_2("");
        stripSpacingPattern = new j6.g_2(0, "");
        stripSymbolsPattern = new j6.g_2("");
        newlinePattern = new j6.g_2("");
        spacePattern = new j6.g_2("");
        rubyPattern = new j6.g_2("([\u4e00-\u9faf\u3005\u3006]+)[\uff08(]([\u3041-\u309f\u30a0-\u30ff\u30fc]+)[\uff09)]");
        cleanupPattern = new j6.g_2("");
        scriptInfoHeaderPattern = new j6.g_2("^[ \\t]*\\[(?:script info|events)\\][ \\t]*$", i4.t8.b(new j6.h_2[]{j6.h_2.IGNORE_CASE, j6.h_2.MULTILINE}));
        dialogueLinePattern = new j6.g_2("^[ \\t]*dialogue[ \\t]*:", i4.t8.b(new j6.h_2[]{j6.h_2.IGNORE_CASE, j6.h_2.MULTILINE}));
        blankLinesPattern = new j6.g_2("\n[ \t]*(?:\n[ \t]*)+");
        numberPattern = new j6.g_2("");
        assFieldPattern = new j6.g_2("");
        formatLinePattern = new j6.g_2(0, "^format\\s*:");
        dialogueStartPattern = new j6.g_2(0, "^dialogue\\s*:");
        whitespacePattern = new j6.g_2("");
        timestampPattern = new j6.g_2("");
        trailingPunctuationPattern = new j6.g_2("");
        seasonPatterns = s5.h_2.b(new j6.g_2[]{new j6.g_2("(?i)\\bSeason\\s*(\\d{1,2})\\b"), new j6.g_2(""), new j6.g_2(""), new j6.g_2("")});
        episodePattern = new j6.g_2("");
        separatorPattern = new j6.g_2("");
        seasonEpisodePattern = new j6.g_2("");
        stopWords = i4.t8.b(new String[]{"", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""});
        bracketedTitlePattern = new j6.g_2("");
        splitPattern = new j6.g_2("");
        junkWords = i4.t8.b(new String[]{"", "", ""});
        titleStopWords = i4.t8.b(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        extraPattern = new j6.g_2("");
    }
}
