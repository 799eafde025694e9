/*
 * Packs many small one-argument functions into one Function1 class, with mode choosing the body.
 * They cover scrubbing log text using LogSanitizer patterns and sets, decoding HTML-style
 * entities, sort keys for Candidate, OtaState copies, step and error reporting, and no-op
 * consumers that only check the argument's type. Mode 2 builds a FunctionTable(3) for its inner
 * replacement, and mode 9 is the reporter handed to the update download.
 */
package app.ui;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class FunctionTable implements Function1 {
    public final int mode;

    public FunctionTable(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                MatchResult regexMatch = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(regexMatch, "m");
                // Mode 0 keeps a match only if its lowercase form is in ignoredFileNames; any
                // other match becomes the fixed placeholder "< file>".
                Set<String> set = LogSanitizer.ignoredFileNames;
                String lowerCase = regexMatch.getValue().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return set.contains(lowerCase) ? regexMatch.getValue() : "< file>";
            case 1:
                MatchResult regexMatch2 = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(regexMatch2, "m");
                String strValue = regexMatch2.getValue();
                int length = strValue.length();
                // Mode 1: a single digit anywhere hides the whole match, so "v12" becomes "#"
                // while "abc" is returned as is.
                for (int index = 0; index < length; index++) {
                    if (Character.isDigit(strValue.charAt(index))) {
                        return "#";
                    }
                }
                return regexMatch2.getValue();
            case 2:
                String token = (String) obj;
                Intrinsics.checkNotNullParameter(token, "tok");
                // Mode 2: a token matching sourceFilePattern passes untouched; otherwise each
                // wordPattern match inside it goes through mode 3.
                return LogSanitizer.sourceFilePattern.matches(token) ? token : LogSanitizer.wordPattern.replace(token, new FunctionTable(3));
            case 3:
                MatchResult regexMatch3 = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(regexMatch3, "m");
                Set<String> set2 = LogSanitizer.noiseWords;
                String lowerCase2 = regexMatch3.getValue().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                // Mode 3 keeps words found in noiseWords, compared in lowercase and returned in
                // their original case; every other word becomes a single ellipsis.
                return set2.contains(lowerCase2) ? regexMatch3.getValue() : "…";
            case 4:
                ((Integer) obj).getClass();
                return unit;
            case 5:
                RawResponse rawResponse = (RawResponse) obj;
                Intrinsics.checkNotNullParameter(rawResponse, "it");
                return unit;
            case 6:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                return EmptyList.INSTANCE;
            case 7:
                MatchResult regexMatch4 = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(regexMatch4, "m");
                // Mode 7: group 1 holds the entity body, and the six named entities map to fixed
                // characters. A match without that group is kept as it is.
                if (regexMatch4.getGroupValues().size() < 2) return regexMatch4.getValue();
                String entity = (String) ((List) regexMatch4.getGroupValues()).get(1);
                switch (entity) {
                    case "lt":
                        return "<";
                    case "gt":
                        return ">";
                    case "apos":
                        return "'";
                    case "quot":
                        return "\"";
                    case "amp":
                        return "&";
                    case "nbsp":
                        return " ";
                    default:
                        // Numeric bodies start with '#'. An x or X second character means hex
                        // follows; otherwise the rest is decimal. Example: "#x41" parses 41 in
                        // base 16 to 65, and "#65" parses to 65, both giving "A".
                        Integer codePoint = (entity.charAt(1) == 'x' || entity.charAt(1) == 'X') ? StringsKt.toIntOrNull(entity.substring(2), 16) : StringsKt.toIntOrNull(entity.substring(1));
                        // Unparsable values, zero, values above 0x10FFFF, and surrogate values
                        // 0xD800 to 0xDFFF keep the whole match unchanged; for example "#0" is not
                        // decoded.
                        if (codePoint == null || codePoint.intValue() <= 0 || codePoint.intValue() > 1114111 || (55296 <= codePoint.intValue() && codePoint.intValue() < 57344)) {
                            return regexMatch4.getValue();
                        }
                        // toChars returns two chars for values above 0xFFFF, so the result can
                        // have length 2.
                        char[] chars = Character.toChars(codePoint.intValue());
                        Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
                        return new String(chars);
                }
            case 8:
                String role = (String) obj;
                Intrinsics.checkNotNullParameter(role, "it");
                return ThemeColors.resolveRole(MapsKt.emptyMap(), role, true);
            case 9:
                String why = (String) obj;
                Intrinsics.checkNotNullParameter(why, "why");
                // Mode 9 appends the reason to "apk-download-" and reports it as a step.
                ErrorReporter.reportStep("apk-download-".concat(why), "Note");
                return unit;
            case 10:
                TermMatch candidate = (TermMatch) obj;
                Intrinsics.checkNotNullParameter(candidate, "it");
                // Modes 10 to 13 are TermMatch sort keys. Mode 10 negates the span length so
                // longer spans sort first in ascending order; start 3 and end 8 gives -5.
                return -(candidate.end - candidate.start);
            case 11:
                TermMatch candidate2 = (TermMatch) obj;
                Intrinsics.checkNotNullParameter(candidate2, "it");
                return candidate2.start;
            case 12:
                TermMatch candidate3 = (TermMatch) obj;
                Intrinsics.checkNotNullParameter(candidate3, "it");
                return candidate3.priority;
            case 13:
                TermMatch candidate4 = (TermMatch) obj;
                Intrinsics.checkNotNullParameter(candidate4, "it");
                return candidate4.termIndex;
            case 14:
                IndexedValue indexedValue = (IndexedValue) obj;
                Intrinsics.checkNotNullParameter(indexedValue, "it");
                return indexedValue.getIndex();
            case 15:
                Accepted accepted = (Accepted) obj;
                Intrinsics.checkNotNullParameter(accepted, "it");
                return accepted.body.serial;
            case 16:
                OtaState otaState = (OtaState) obj;
                Intrinsics.checkNotNullParameter(otaState, "it");
                // Mode 16 copies the OtaState, and its numeric mask is passed straight to
                // copy$default.
                return OtaState.copy(otaState, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 67108807);
            case 17:
                OtaState otaState2 = (OtaState) obj;
                Intrinsics.checkNotNullParameter(otaState2, "it");
                // Mode 17 returns the same instance when crashes is already empty; otherwise it
                // copies with crashes set to the empty list.
                return otaState2.crashes.isEmpty() ? otaState2 : OtaState.copy(otaState2, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, EmptyList.INSTANCE, null, 0L, null, null, 0L, null, null, null, false, 67076095);
            case 18:
                ((Boolean) obj).getClass();
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter((Throwable) obj, "t");
                // Mode 19 logs a caught Throwable under the label "bridge".
                ErrorReporter.logCaught("bridge", (Throwable) obj);
                return unit;
            default:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // The default mode formats a map entry as the value, a tab, then the key; value 3
                // and key a give 3, a tab, then a.
                return entry.getValue() + "\t" + entry.getKey();
        }
    }
}
