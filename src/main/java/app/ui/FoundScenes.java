/*
 * Value type wrapping a list of scenes: equality, hash and text form all delegate to that list, so
 * two instances with equal lists in the same order are equal.
 */
package app.ui;

import java.util.ArrayList;

/** Результат поиска: сцены найдены. */
public final class FoundScenes extends CachedResult {
  public final ArrayList scenes;

  public FoundScenes(ArrayList scenes) {
    this.scenes = scenes;
  }

  @Override
  public final boolean equals(Object o) {
    // A different Empty subclass is never equal, even if it carries the same list.
    if (this != o) {
      if (o instanceof FoundScenes) {
        FoundScenes other = (FoundScenes) o;
        if (scenes.equals(other.scenes)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return scenes.hashCode();
  }

  @Override
  public final String toString() {
    return "Found(scenes=" + scenes + ")";
  }
}
