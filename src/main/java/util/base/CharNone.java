/*
 * Matcher that rejects every character, shared through the single NONE instance.
 */
package util.base;

import com.google.common.base.CharMatcher;

public final class CharNone extends CharMatcher {
  public static final CharNone NONE = new CharNone();

  @Override
  public final boolean matches(char c) {
    return false;
  }

  @Override
  public final String toString() {
    return "CharMatcher.none()";
  }
}
