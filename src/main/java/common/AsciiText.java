/*
 * Lower-cases ASCII letters only, leaving every other character as it is, so the result does not
 * depend on the device's locale.
 */
package common;

public final class AsciiText {
    private AsciiText() {
    }

    public static String lowercase(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 'A' && c <= 'Z') {
                chars[i] = (char) (c + ('a' - 'A'));
            }
        }
        return new String(chars);
    }
}
