/*
 * A string-keyed LinkedHashMap whose value type and size cap both depend on kind: 0 and 1 hold
 * List, 2 and unknown kinds hold r5.a_2, and 3 holds CacheEntry. Each overridden lookup first
 * checks the key, and the value where one is passed, with instanceof, and returns null, false or
 * the default for a wrong type instead of throwing. Two constructors fix accessOrder to true, so
 * reads reorder entries and removeEldestEntry then drops the least recently used entry.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

/** LinkedHashMap с ключами-строками и ограничением размера; kind задаёт тип значений и лимит. */
public final class LruMap extends LinkedHashMap {
  /**
   * Fixed at construction and read on every call; it chooses both the value type and the eviction
   * limit.
   */
  public final int kind;

  /**
   * Only this constructor lets the caller choose the ordering; with accessOrder false, eviction
   * drops the oldest inserted entry rather than the least recently read one.
   */
  public LruMap(int capacity, float loadFactor, boolean accessOrder, int kind) {
    super(capacity, loadFactor, accessOrder);
    this.kind = kind;
  }

  @Override
  public final Object remove(Object o) {
    // A non-String key cannot be present, so it returns null without touching the map; the cast
    // only narrows the static type of the removed value.
    switch (kind) {
      case 0:
        return !(o instanceof String) ? null : (List) super.remove((String) o);
      case 1:
        return !(o instanceof String) ? null : (List) super.remove((String) o);
      case 2:
        return !(o instanceof String) ? null : (Pair) super.remove((String) o);
      case 3:
        return !(o instanceof String) ? null : (CacheEntry) super.remove((String) o);
      default:
        return !(o instanceof String) ? null : (Pair) super.remove((String) o);
    }
  }

  /**
   * Access-ordered, with 256 as only a starting table size; the real bound comes from
   * removeEldestEntry.
   */
  public LruMap(a1.o_2 source, int kind) {
    super(256, 0.75F, true);
    this.kind = kind;
  }

  /**
   * Always kind 2, so values are r5.a_2 and at most 200 entries are kept.
   */
  public LruMap(SleepController owner) {
    super(64, 0.75F, true);
    kind = 2;
  }

  @Override
  public final boolean remove(Object o, Object value) {
    // Removes only when the key maps to exactly this value; a value of the wrong type for kind
    // returns false even if the key is present.
    switch (kind) {
      case 0:
        return o instanceof String && value instanceof List ? super.remove((String) o, (List) value) : false;
      case 1:
        return o instanceof String && value instanceof List ? super.remove((String) o, (List) value) : false;
      case 2:
        return o instanceof String && value instanceof Pair ? super.remove((String) o, (Pair) value) : false;
      case 3:
        return o instanceof String && value instanceof CacheEntry ? super.remove((String) o, (CacheEntry) value) : false;
      default:
        return o instanceof String && value instanceof Pair ? super.remove((String) o, (Pair) value) : false;
    }
  }

  @Override
  public final boolean containsKey(Object o) {
    // Every branch behaves the same: any String key is looked up, and any other key reports false.
    switch (kind) {
      case 0:
        return !(o instanceof String) ? false : super.containsKey((String) o);
      case 1:
        return !(o instanceof String) ? false : super.containsKey((String) o);
      case 2:
        return !(o instanceof String) ? false : super.containsKey((String) o);
      case 3:
        return !(o instanceof String) ? false : super.containsKey((String) o);
      default:
        return !(o instanceof String) ? false : super.containsKey((String) o);
    }
  }

  @Override
  public final boolean containsValue(Object o) {
    // Value checks are kind-specific, so for kind 3, asking about a List returns false without
    // scanning the entries.
    switch (kind) {
      case 0:
        return !(o instanceof List) ? false : super.containsValue((List) o);
      case 1:
        return !(o instanceof List) ? false : super.containsValue((List) o);
      case 2:
        return !(o instanceof Pair) ? false : super.containsValue((Pair) o);
      case 3:
        return !(o instanceof CacheEntry) ? false : super.containsValue((CacheEntry) o);
      default:
        return !(o instanceof Pair) ? false : super.containsValue((Pair) o);
    }
  }

  @Override
  public final Object get(Object o) {
    // With access ordering, a hit moves the entry to the most recent end, which delays its
    // eviction.
    switch (kind) {
      case 0:
        return !(o instanceof String) ? null : (List) super.get((String) o);
      case 1:
        return !(o instanceof String) ? null : (List) super.get((String) o);
      case 2:
        return !(o instanceof String) ? null : (Pair) super.get((String) o);
      case 3:
        return !(o instanceof String) ? null : (CacheEntry) super.get((String) o);
      default:
        return !(o instanceof String) ? null : (Pair) super.get((String) o);
    }
  }

  @Override
  public final Object getOrDefault(Object o, Object defaultValue) {
    // A non-String key returns defaultValue unchanged; for a String key the default is cast to the
    // kind's value type before the lookup.
    switch (kind) {
      case 0:
        return o instanceof String ? (List) super.getOrDefault((String) o, (List) defaultValue) : defaultValue;
      case 1:
        return o instanceof String ? (List) super.getOrDefault((String) o, (List) defaultValue) : defaultValue;
      case 2:
        return o instanceof String ? (Pair) super.getOrDefault((String) o, (Pair) defaultValue) : defaultValue;
      case 3:
        return o instanceof String ? (CacheEntry) super.getOrDefault((String) o, (CacheEntry) defaultValue) : defaultValue;
      default:
        return o instanceof String ? (Pair) super.getOrDefault((String) o, (Pair) defaultValue) : defaultValue;
    }
  }

  /** Вытесняем самую старую запись, как только превышен лимит своего вида. */
  @Override
  public final boolean removeEldestEntry(Map.Entry eldest) {
    // LinkedHashMap calls this after each insertion. For kinds 0 to 2, the 201st entry makes it
    // return true and the eldest entry is dropped, which brings the size back to 200; kind 3 and
    // unknown kinds do the same past 4000.
    switch (kind) {
      case 0:
        return super.size() > 200;
      case 1:
        return super.size() > 200;
      case 2:
        return super.size() > 200;
      case 3:
        return super.size() > 4000;
      default:
        return super.size() > 4000;
    }
  }
}
