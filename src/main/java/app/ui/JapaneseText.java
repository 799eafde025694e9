/*
 * Normalises recognised Japanese text before it is looked up: NFKC folds half-width kana and
 * full-width Latin letters and digits into their usual forms, and the spaces that recognition
 * puts between characters are dropped, so "ﾃｽﾄ　です" is looked up as "テストです".
 */
package app.ui;

import java.text.Normalizer;

public final class JapaneseText {
    private JapaneseText() {
    }

    public static String normalize(String text) {
        String folded = Normalizer.normalize(text, Normalizer.Form.NFKC);
        StringBuilder out = new StringBuilder(folded.length());
        for (int i = 0; i < folded.length(); i++) {
            char ch = folded.charAt(i);
            if (!Character.isWhitespace(ch)) {
                out.append(ch);
            }
        }
        return out.toString();
    }
}
