/*
 * Predicate that holds only when every predicate in its list holds, with equality, hashing and a
 * printed form all based on that list.
 */
package util.base;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
  /**
   * The list is kept by reference, so later changes to it change what apply tests.
   */
  public final List components;

  public AndPredicate(List components) {
    this.components = components;
  }

  @Override public final boolean apply(Object t) {
    // Checks run in list order and stop at the first false, and an empty list returns true. Each
    // element is cast only when it is reached, so a non-Predicate element fails with
    // ClassCastException at that point.
    for (int i = 0; i < components.size(); i++) {
      if (!((Predicate) components.get(i)).apply(t)) {
        return false;
      }
    }
    return true;
  }

  @Override public final boolean equals(Object obj) {
    if (obj instanceof AndPredicate) {
      AndPredicate that = (AndPredicate) obj;
      return components.equals(that.components);
    }
    return false;
  }

  @Override public final int hashCode() {
    // The hash comes from the list alone, so equal lists give equal hashes, as equals requires.
    return components.hashCode() + 0x12472c2c;
  }

  @Override public final String toString() {
    StringBuilder builder = new StringBuilder("Predicates.and(");
    Iterator iterator = components.iterator();
    boolean first = true;
    while (iterator.hasNext()) {
      Object component = iterator.next();
      if (!first) {
        builder.append(',');
      }
      builder.append(component);
      first = false;
    }
    return builder.append(')').toString();
  }

}
