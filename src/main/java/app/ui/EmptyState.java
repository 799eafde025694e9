/*
 * Shared single instance of a CacheEntry subclass that adds no members: the word is not known.
 */
package app.ui;

public final class EmptyState extends CacheEntry {
    public static final EmptyState INSTANCE = new EmptyState();
}
