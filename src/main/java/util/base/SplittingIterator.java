/*
 * Splits a character sequence on a single separator character and hands out one trimmed piece at a
 * time. hasNext computes the next piece lazily through findNextValue and caches it in nextValue,
 * and next then hands it over; state records where that cycle stands. offset marks where the next
 * search begins, and limit counts how many pieces may still be cut before the remainder is
 * returned whole.
 */
package util.base;

import androidx.fragment.app.l0_2;

import app.bridge.TaggedAdapter;

import app.library.SplitStrategy;

import com.google.common.base.Preconditions;

import com.google.common.base.CharMatcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplittingIterator extends Object implements Iterator {
  public int offset;
  public int limit;

  public final CharSequence sequence;
  public final CharMatcher trimmer;

  public final TaggedAdapter config;
  /**
   * The value 4 marks a computation in progress. If findNextValue throws, state stays 4 and every
   * later hasNext throws IllegalStateException.
   */
  public int state = 2;

  public String nextValue;

  public SplittingIterator(TaggedAdapter config, SplitStrategy strategy, CharSequence seq) {
    this.config = config;
    this.offset = 0;
    this.trimmer = (CharMatcher) strategy.trimmer;
    this.limit = strategy.limit;
    this.sequence = seq;
  }

  @Override public final boolean hasNext() {
    if (state == 4) {
      throw new IllegalStateException();
    }
    switch (l0_2.b(state)) {
      case 0:
        return true;
      case 2:
        return false;
    }

    state = 4;
    nextValue = findNextValue();
    // findNextValue sets state to 3 when the input is used up; otherwise 1 records that a piece is
    // waiting.
    if (state == 3) {
      return false;
    } else {
      state = 1;
      return true;
    }
  }

  private String findNextValue() {
    int start = offset;
    while (offset != -1) {
      // Find the index of the first occurrence.
      int end = -1;
      int separatorLength;

      CharIs separator = (CharIs) config.target;
      CharSequence seq = sequence;
      int length = seq.length();
      Preconditions.checkPositionIndex(offset, length);
      for (int p = offset; p < length; p++) {
        if (separator.matches(seq.charAt(p))) {
          end = p;
          break;
        }
      }
      separatorLength = 1;

      // With no separator left, this piece runs to the end, and offset -1 ends the outer loop on
      // the next call. A trailing separator therefore gives an empty last piece: "a," yields "a"
      // and then "".
      if (end == -1) {
        end = sequence.length();
        offset = -1;
      } else {
        offset = end + separatorLength;
      }
      int separatorStart = offset;
      if (separatorStart == start) {
        // Step past an empty match without moving the start of the next substring.
        offset++;
        if (offset > sequence.length()) {
          offset = -1;
        }
        continue;
      }

      // Leading and trailing trimmer characters are stripped. An empty piece, such as the one
      // between ",,", is still returned, as "".
      while (start < end && trimmer.matches(sequence.charAt(start))) {
        start++;
      }
      while (end > start && trimmer.matches(sequence.charAt(end - 1))) {
        end--;
      }

      // Example: "a,b,c" with limit 2 returns "a", which drops limit to 1, and then returns the
      // whole rest, "b,c".
      if (limit == 1) {
        // The limit has been reached, return the rest of the sequence as is.
        end = sequence.length();
        offset = -1;
        while (end > start && trimmer.matches(sequence.charAt(end - 1))) {
          end--;
        }
      } else {
        limit--;
      }

      return sequence.subSequence(start, end).toString();
    }
    // No more input: mark the iteration as finished.
    state = 3;
    return null;
  }

  @Override public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // This restores the state the constructor starts in, so the following hasNext behaves as it
    // did on the first call.
    this.state = 2;
    String result = nextValue;
    nextValue = null;
    return result;
  }

  @Override public final void remove() {
    throw new UnsupportedOperationException();
  }
}
