/*
 * Japanese word helpers that the dictionary lookup needs beside the standard string functions:
 * stripOkurigana cuts the okurigana, the run of hiragana that ends a word, off the word, so that
 * "食べる" gives "食" and a word of kana only gives "".
 */
package app.text;

public final class StringUtils {
    public static String stripOkurigana(String word) {
        int end = word.length();
        while (end > 0 && word.charAt(end - 1) >= 'ぁ' && word.charAt(end - 1) <= 'ゖ') {
            end--;
        }
        return word.substring(0, end);
    }
}
