/*
 * Parses one WebVTT cue: the timing line (already matched against CUE_HEADER) with its settings,
 * then the text lines up to a blank line. Cue text markup is applied as spans: <b>, <i>, <u>,
 * classes and voices pick up the colours and weights of matching STYLE rules; timestamps and
 * unknown tags are dropped, and the usual character references are decoded.
 */
package webvtt;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import mediautil.ByteReader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless: every method is static, the private constructor blocks instances, and the style list
 * passed in is only read and copied, never changed.
 */
public final class CueParser {
    /**
     * Group 1 is the start timestamp, group 2 the end and group 3 the rest of the line with the
     * settings: "00:01.000 --> 00:02.500 align:start" gives "00:01.000", "00:02.500" and "
     * align:start". parseCue reads these groups, so the matcher it gets must already have matched.
     */
    public static final Pattern CUE_HEADER = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");
    /**
     * The name is cut lazily at the first colon and the value runs to the next whitespace, so
     * "line:10%,start" gives name "line" and value "10%,start".
     */
    private static final Pattern SETTING = Pattern.compile("(\\S+?):(\\S+)");

    private CueParser() {
    }

    /**
     * Returns null when either timestamp fails to parse, after skipping the cue's remaining lines.
     * In both outcomes the reader ends past the cue's closing blank line or at the end of input.
     */
    public static CueInfo parseCue(String id, Matcher header, ByteReader reader, List<CueStyle> styles) {
        long start;
        long end;
        try {
            start = VttUtil.parseTimestampUs(header.group(1));
            end = VttUtil.parseTimestampUs(header.group(2));
        } catch (NumberFormatException e) {
            skipBlock(reader);
            return null;
        }
        // -1 means the setting was not given. A setting that occurs twice keeps its last valid
        // value, since a bad one throws before it is assigned.
        float line = -1;
        float position = -1;
        float size = -1;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        String settings = header.group(3);
        if (settings != null) {
            Matcher setting = SETTING.matcher(settings);
            while (setting.find()) {
                String name = setting.group(1);
                String value = setting.group(2);
                try {
                    if ("line".equals(name)) {
                        // Only the part before the first comma counts, so "line:10%,start" gives
                        // 10. A plain line number such as "line:3" has no % and becomes -1, as if
                        // absent.
                        line = percent(value.split(",", 2)[0]);
                    } else if ("position".equals(name)) {
                        position = percent(value.split(",", 2)[0]);
                    } else if ("size".equals(name)) {
                        // size is not split at a comma, so only a value ending in % counts:
                        // "size:50%" gives 50.
                        size = percent(value);
                    } else if ("align".equals(name)) {
                        // start and left map to ALIGN_NORMAL, and end and right to ALIGN_OPPOSITE.
                        // Any other value, such as center or middle, gives ALIGN_CENTER.
                        alignment = "start".equals(value) || "left".equals(value) ? Layout.Alignment.ALIGN_NORMAL
                                : "end".equals(value) || "right".equals(value) ? Layout.Alignment.ALIGN_OPPOSITE
                                : Layout.Alignment.ALIGN_CENTER;
                    }
                } catch (NumberFormatException ignored) {
                    // a malformed setting is left at its default
                }
            }
        }
        StringBuilder text = new StringBuilder();
        String textLine;
        // Text runs until a blank line or the end of input. The blank line is consumed, each line
        // is trimmed, and lines are joined with '\n'.
        while ((textLine = reader.readLine(StandardCharsets.UTF_8)) != null && !textLine.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(textLine.trim());
        }
        return new CueInfo(id, start, end, parseText(id, text.toString(), styles), line, position, size, alignment);
    }

    /**
     * Only values ending in % count: "50%" gives 50.0 and "50" gives -1. A lone "%" passes an
     * empty string to parseFloat, which throws NumberFormatException for the caller to catch.
     */
    private static float percent(String value) {
        return value.endsWith("%") ? Float.parseFloat(value.substring(0, value.length() - 1)) : -1;
    }

    /**
     * Reads up to and including the next blank line, discarding everything it reads.
     */
    private static void skipBlock(ByteReader reader) {
        String line;
        while ((line = reader.readLine(StandardCharsets.UTF_8)) != null && !line.isEmpty()) {
        }
    }

    /** Builds the styled text of a cue from its markup. */
    public static CharSequence parseText(String id, String markup, List<CueStyle> styles) {
        // open is a stack of elements not yet closed. Each is an array of tag name, start offset
        // in out, class set and voice.
        SpannableStringBuilder out = new SpannableStringBuilder();
        ArrayDeque<Object[]> open = new ArrayDeque<>();
        // A null id becomes "" so that specificity compares strings only.
        String cueId = id == null ? "" : id;
        // Applies rules that match with an empty tag, such as a bare ::cue, to the whole cue. out
        // is still empty here, so start equals end and applyStyles sets its spans inclusive,
        // letting them grow over every character appended later.
        applyStyles(out, 0, cueId, "", Collections.emptySet(), "", styles);
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int close = markup.indexOf('>', i + 1);
                // A '<' with no later '>' stops parsing: it and the rest of the markup are
                // dropped, and the open elements are closed below.
                if (close < 0) {
                    break;
                }
                String tag = markup.substring(i + 1, close);
                i = close + 1;
                // A closing tag pops and closes elements until it reaches one of the same name, so
                // "<b><i>x</b>" closes i, then b. "</>" closes only the innermost element, and a
                // name matching nothing closes every open element.
                if (tag.startsWith("/")) {
                    String name = tag.substring(1).trim();
                    while (!open.isEmpty()) {
                        Object[] element = open.pop();
                        closeElement(out, element, cueId, styles);
                        if (name.isEmpty() || name.equals(element[0])) {
                            break;
                        }
                    }
                } else if (!tag.isEmpty() && !Character.isDigit(tag.charAt(0))) {
                    // A tag like "v.loud Bob" splits into head "v.loud" and annotation "Bob",
                    // giving name "v", classes {"loud"} and voice "Bob". The annotation is kept
                    // only for v.
                    String[] headAndAnnotation = tag.split("[ \\t]", 2);
                    String[] nameAndClasses = headAndAnnotation[0].split("\\.");
                    String name = nameAndClasses[0];
                    Set<String> classes = new HashSet<>(Arrays.asList(nameAndClasses).subList(1, nameAndClasses.length));
                    String voice = "v".equals(name) && headAndAnnotation.length > 1 ? headAndAnnotation[1].trim() : "";
                    // The start offset is taken now, so the element covers all text appended until
                    // it closes.
                    open.push(new Object[]{name, out.length(), classes, voice});
                }
            } else if (c == '&') {
                // Known references such as "&amp;" are replaced and skipped. An unknown one, or a
                // '&' with no later ';', emits the '&' alone, and what follows is then read as
                // plain text.
                int semi = markup.indexOf(';', i + 1);
                String entity = semi < 0 ? "" : markup.substring(i + 1, semi);
                String decoded = "amp".equals(entity) ? "&" : "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">"
                        : "nbsp".equals(entity) ? " " : "lrm".equals(entity) ? "\u200e" : "rlm".equals(entity) ? "\u200f" : null;
                if (decoded != null) {
                    out.append(decoded);
                    i = semi + 1;
                } else {
                    out.append(c);
                    i++;
                }
            } else {
                out.append(c);
                i++;
            }
        }
        // Elements still open at the end are closed innermost first and span to the end of the
        // text.
        while (!open.isEmpty()) {
            closeElement(out, open.pop(), cueId, styles);
        }
        return out;
    }

    /**
     * An element with no text sets no spans at all, not even from style rules. b, i and u add
     * their own spans; every other tag, such as c or v, gets only what matching STYLE rules give.
     */
    private static void closeElement(SpannableStringBuilder out, Object[] element, String cueId, List<CueStyle> styles) {
        String name = (String) element[0];
        int start = (Integer) element[1];
        int end = out.length();
        if (start >= end) {
            return;
        }
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if ("b".equals(name)) {
            out.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        } else if ("i".equals(name)) {
            out.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
        } else if ("u".equals(name)) {
            out.setSpan(new UnderlineSpan(), start, end, flags);
        }
        @SuppressWarnings("unchecked")
        Set<String> classes = (Set<String>) element[2];
        // Rules are then matched by this element's tag, classes and voice, together with the cue
        // id from the caller.
        applyStyles(out, start, cueId, name, classes, (String) element[3], styles);
    }

    /**
     * Sorts a copy of the rules by ascending specificity, so higher-scoring rules set their spans
     * after lower ones. Rules scoring 0 do not match and are skipped.
     */
    private static void applyStyles(SpannableStringBuilder out, int start, String id, String tag, Set<String> classes,
            String voice, List<CueStyle> styles) {
        int end = out.length();
        List<CueStyle> ordered = new ArrayList<>(styles);
        Collections.sort(ordered, (a, b) -> Integer.compare(a.specificity(id, tag, classes, voice),
                b.specificity(id, tag, classes, voice)));
        for (CueStyle style : ordered) {
            if (style.specificity(id, tag, classes, voice) == 0) {
                continue;
            }
            // An empty range only occurs in the whole-cue call, before any text exists. Inclusive
            // flags let those spans widen as text is appended, while exclusive flags keep element
            // spans from spreading into later text.
            int flags = end > start ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE : Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            if (style.hasFontColor) {
                out.setSpan(new ForegroundColorSpan(style.fontColor), start, end, flags);
            }
            if (style.hasBackgroundColor) {
                out.setSpan(new BackgroundColorSpan(style.backgroundColor), start, end, flags);
            }
            // Only a value of 1 adds a span. 0 or -1 add nothing and leave in place any spans from
            // b or i tags.
            if (style.bold == 1 || style.italic == 1) {
                int typeface = style.bold == 1 && style.italic == 1 ? Typeface.BOLD_ITALIC
                        : style.bold == 1 ? Typeface.BOLD : Typeface.ITALIC;
                out.setSpan(new StyleSpan(typeface), start, end, flags);
            }
            if (style.underline == 1) {
                out.setSpan(new UnderlineSpan(), start, end, flags);
            }
            if (style.linethrough == 1) {
                out.setSpan(new StrikethroughSpan(), start, end, flags);
            }
        }
    }
}
