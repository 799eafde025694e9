/*
 * Builds the text of a subtitle line with its grammar marks: each GrammarSpan that lies inside the
 * text is underlined. With no marks (grammar off, or not checked yet) the text comes back as it is.
 */
package app.ui;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import java.util.List;

public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String text, List marks) {
        if (marks == null || marks.isEmpty()) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        for (Object o : marks) {
            GrammarSpan mark = (GrammarSpan) o;
            if (mark.start >= 0 && mark.end > mark.start && mark.end <= text.length()) {
                styled.setSpan(new UnderlineSpan(), mark.start, mark.end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }
}
