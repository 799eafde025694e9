/*
 * Matcher that accepts exactly one character and prints it as a four-digit hex escape.
 */
package util.base;

import com.google.common.base.CharMatcher;

public final class CharIs extends CharMatcher {
  public final char match;

  public CharIs(char match) {
    this.match = match;
  }

  @Override
  public final boolean matches(char c) {
    return c == match;
  }

  @Override
  public final String toString() {
    // The character is shown as a \\uXXXX escape.
    char[] escaped = new char[] {'\\', 'u', '\0', '\0', '\0', '\0'};
    char rest = match;
    for (int i = 0; i < 4; i++) {
      escaped[5 - i] = "0123456789ABCDEF".charAt(rest & 0xF);
      rest >>= 4;
    }
    return "CharMatcher.is('" + String.copyValueOf(escaped) + "')";
  }
}
